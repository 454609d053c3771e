/*
 * Binds each LatestPaymentsItem to an inflated AdapterRecentPaymentsBinding row through the
 * BaseListAdapter hooks. diffCallback decides list updates: rows with the same orderid are the
 * same item, and a row is redrawn when equals finds a change.
 */
package com.galdalor.payment.presentation.rechargewallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.galdalor.payment.R
import com.galdalor.payment.base.BaseListAdapter
import com.galdalor.payment.data.model.LatestPaymentsItem
import com.galdalor.payment.databinding.AdapterRecentPaymentsBinding

/**
 * Lists the latest payments by date and amount; a pending one is shown in red with its label.
 */
class RecentPaymentsAdapter : BaseListAdapter<LatestPaymentsItem, AdapterRecentPaymentsBinding>(diffCallback) {

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        AdapterRecentPaymentsBinding.inflate(inflater, parent, false)

    override fun onBindItem(binding: AdapterRecentPaymentsBinding, item: LatestPaymentsItem, position: Int) {
        val context = binding.root.context
        // Trailing zeros are stripped and plain notation is kept, so a price of 12.50 shows as
        // "(12.5 <currency>)" and 100.0 shows as "(100 <currency>)", not 1E+2.
        val amount = "(" + item.price.toBigDecimal().stripTrailingZeros().toPlainString() + " " +
                context.getString(R.string.currency) + ")"
        binding.paymentDateTextView.text = item.date
        // The status must equal "pending" exactly; any other value, null included, takes the
        // normal branch.
        if (item.status == "pending") {
            // Both branches set the color because rows are reused; without the else branch, a row
            // that once showed a pending payment would stay red.
            binding.paymentTotalTextView.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
            binding.paymentTotalTextView.text = context.getString(R.string.pending) + amount
        } else {
            binding.paymentTotalTextView.setTextColor(ContextCompat.getColor(context, R.color.dialog_header_color))
            binding.paymentTotalTextView.text = amount
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<LatestPaymentsItem>() {
            override fun areItemsTheSame(oldItem: LatestPaymentsItem, newItem: LatestPaymentsItem) =
                oldItem.orderid == newItem.orderid

            override fun areContentsTheSame(oldItem: LatestPaymentsItem, newItem: LatestPaymentsItem) =
                oldItem == newItem
        }
    }
}
