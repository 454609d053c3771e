/*
 * Lists saved wallet numbers and shows each one's mobile number in a row. Taps on a row go to
 * onNumberClick, and taps on its delete icon go to removeNumber. diffCallback is handed to the
 * base list adapter.
 */
package com.galdalor.payment.presentation.ewallet.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.galdalor.payment.base.BaseListAdapter
import com.galdalor.payment.data.model.WalletNumber
import com.galdalor.payment.databinding.AdapterUsedNumbersBinding

class EWalletAdapter(
    private val onNumberClick: (WalletNumber) -> Unit,
    private val removeNumber: (WalletNumber) -> Unit
) : BaseListAdapter<WalletNumber, AdapterUsedNumbersBinding>(diffCallback) {

    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AdapterUsedNumbersBinding = AdapterUsedNumbersBinding.inflate(inflater, parent, false)

    override fun onBindItem(binding: AdapterUsedNumbersBinding, item: WalletNumber, position: Int) {

        binding.apply {

            phoneNumberTextView.text = item.mobileNumber

            // Listeners are set again on every bind, so a recycled row always reports the item it
            // currently shows.
            root.setOnClickListener { onNumberClick(item) }

            deleteNumberImageView.setOnClickListener { removeNumber(item) }
        }
    }

    companion object {

        @SuppressLint("DiffUtilEquals")
        val diffCallback = object : DiffUtil.ItemCallback<WalletNumber>() {
            // Rows are matched by mobile number alone, so entries sharing a number count as the
            // same row, and full equality then decides whether to redraw it.
            override fun areItemsTheSame(oldItem: WalletNumber, newItem: WalletNumber): Boolean =
                oldItem.mobileNumber == newItem.mobileNumber

            override fun areContentsTheSame(
                oldItem: WalletNumber,
                newItem: WalletNumber
            ): Boolean = oldItem == newItem
        }
    }
}
