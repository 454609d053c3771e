/*
 * Feeds the wheel its amounts as text, one item per integer, drawn into unitText of
 * adapter_amount. submitList replaces the list, and getSelectedAmount maps a wheel index back to
 * its amount string.
 */
package com.galdalor.payment.common.view.amountview

import android.content.Context

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter

import com.galdalor.payment.R

class AmountsAdapter(
    context: Context
) : AbstractWheelTextAdapter(context, R.layout.adapter_amount, R.id.unitText) {

    var paymentAmounts: List<Int> = emptyList()

    override fun getItemsCount(): Int {
        return paymentAmounts.size
    }

    override fun getItemText(index: Int): CharSequence {
        return paymentAmounts[index].toString()
    }

    fun submitList(amounts: List<Int>) {
        this.paymentAmounts = amounts
    }

    fun getSelectedAmount(index: Int) : String {
        return paymentAmounts[index].toString()
    }
}
