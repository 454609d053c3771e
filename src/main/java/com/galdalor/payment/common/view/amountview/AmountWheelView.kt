/*
 * Shows a scrollable wheel of payment amounts and keeps the currently chosen amount as text. The
 * view inflates its layout into itself, hides or shows the label from the showSelectAmount XML
 * attribute, and hands the picker an AmountsAdapter. submitList fills the adapter, picks a default
 * and moves the wheel there. After that, the picker's changing listener updates selectedAmount on
 * every scroll.
 */
package com.galdalor.payment.common.view.amountview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout

import com.galdalor.payment.R
import com.galdalor.payment.databinding.ViewAmountWheelBinding

class AmountWheelView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var binding: ViewAmountWheelBinding
    var amountsAdapter: AmountsAdapter
    /**
     * Unset until submitList runs or the wheel moves, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedAmount: String
        private set

    init {
        binding = ViewAmountWheelBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AmountWheel)
        // The label stays visible when the attribute is absent from the XML.
        binding.selectAmountTextView.visibility = if (styledAttrs.getBoolean(R.styleable.AmountWheel_showSelectAmount, true)) View.VISIBLE else View.GONE

        // Must exist before setupAmountsWheel, which gives it to the picker and reads from it in
        // the listener.
        amountsAdapter = AmountsAdapter(context)
        setupAmountsWheel()
    }

    fun submitList(chargeAmounts: List<Int>){
        // preselect 300 when it is offered, otherwise the first amount
        val defaultIndex = chargeAmounts.indexOf(300)
        amountsAdapter.submitList(chargeAmounts)
        // For [100, 300, 500], defaultIndex is 1, giving "300" and wheel position 1. For [100,
        // 500] it is -1, giving "100" and position 0. An empty list makes first() throw
        // NoSuchElementException.
        selectedAmount = (if(defaultIndex == -1) chargeAmounts.first() else chargeAmounts[defaultIndex]).toString()
        binding.amountNumberPicker.setCurrentItem(if(defaultIndex == -1) 0 else defaultIndex)
    }

    private fun setupAmountsWheel() {
        binding.amountNumberPicker.apply {
            isCyclic = false
            viewAdapter = amountsAdapter
            // newValue is the wheel index, turned back into the amount string by the adapter.
            addChangingListener { _, _, newValue ->
                selectedAmount = amountsAdapter.getSelectedAmount(newValue)
            }
            interpolator = AnticipateOvershootInterpolator()
            refreshDrawableState()
        }
    }

    /**
     * Sets the wheel position only; selectedAmount changes through the changing listener, not
     * here.
     */
    fun setCurrentItem(index :Int){
        binding.amountNumberPicker.currentItem = index
    }
}
