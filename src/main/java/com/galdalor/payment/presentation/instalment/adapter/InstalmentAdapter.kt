/*
 * Shows instalment providers as rows with a name and a logo, and passes the tapped provider to the
 * caller's callback. BaseListAdapter creates each row through onCreateBinding and fills it through
 * onBindItem. The shared diffCallback compares old and new lists, so that an update changes only
 * the rows that differ.
 */
package com.galdalor.payment.presentation.instalment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.galdalor.payment.base.BaseListAdapter
import com.galdalor.payment.data.model.InstallmentProvidersItem
import com.galdalor.payment.databinding.AdapterInstalmentBinding

class InstalmentAdapter(
    private val onProviderClick: (InstallmentProvidersItem) -> Unit
) : BaseListAdapter<InstallmentProvidersItem, AdapterInstalmentBinding>(diffCallback) {

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        AdapterInstalmentBinding.inflate(inflater, parent, false)

    override fun onBindItem(binding: AdapterInstalmentBinding, item: InstallmentProvidersItem, position: Int) {
        binding.providerTitleTextView.text = item.name
        Glide.with(binding.providerImageView).load(item.image).into(binding.providerImageView)
        // The listener is set again on every bind, so a reused row reports the item it now shows.
        binding.root.setOnClickListener { onProviderClick(item) }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<InstallmentProvidersItem>() {
            // Two rows are the same provider when their ids match. The item's equals then decides
            // whether a matched row is bound again.
            override fun areItemsTheSame(oldItem: InstallmentProvidersItem, newItem: InstallmentProvidersItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: InstallmentProvidersItem, newItem: InstallmentProvidersItem) =
                oldItem == newItem
        }
    }
}
