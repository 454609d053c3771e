/*
 * Shows points redemption providers as rows with a name and a logo, and reports the tapped
 * provider to the callback passed in. BaseListAdapter inflates each row through onCreateBinding
 * and fills it through onBindItem. The companion diffCallback tells list updates which rows to
 * keep, move or rebind.
 */
package com.galdalor.payment.presentation.pointsredemption.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.galdalor.payment.base.BaseListAdapter
import com.galdalor.payment.data.model.PointsRedemptionProvidersItem
import com.galdalor.payment.databinding.AdapterPointsRedemptionBinding

class PointsRedemptionAdapter(
    private val onProviderClick: (PointsRedemptionProvidersItem) -> Unit
) : BaseListAdapter<PointsRedemptionProvidersItem, AdapterPointsRedemptionBinding>(diffCallback) {

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        AdapterPointsRedemptionBinding.inflate(inflater, parent, false)

    override fun onBindItem(binding: AdapterPointsRedemptionBinding, item: PointsRedemptionProvidersItem, position: Int) {
        binding.providerTitleTextView.text = item.name
        Glide.with(binding.providerImageView).load(item.image).into(binding.providerImageView)
        // Captures the item of this bind. A recycled row therefore reports its current provider,
        // not an earlier one.
        binding.root.setOnClickListener { onProviderClick(item) }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PointsRedemptionProvidersItem>() {
            // Providers are matched by id, and a matched row is redrawn only when the item's
            // equals reports a change.
            override fun areItemsTheSame(oldItem: PointsRedemptionProvidersItem, newItem: PointsRedemptionProvidersItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PointsRedemptionProvidersItem, newItem: PointsRedemptionProvidersItem) =
                oldItem == newItem
        }
    }
}
