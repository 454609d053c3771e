/*
 * Lets the user pay the picked amount from a mobile wallet, either by reusing a listed number or
 * by typing a new one. The picker's amounts come from a JSON RecentPaymentsResponse in the
 * navigation arguments, and the number list comes from EWalletViewModel. Each request's Resource
 * passes through BaseFragment.render, which shows progress and errors. A successful payment
 * navigates on with the redirect URL, and a successful delete reloads the list.
 */
package com.galdalor.payment.presentation.ewallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.galdalor.payment.R
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.databinding.FragmentEwalletBinding
import com.galdalor.payment.presentation.ewallet.adapter.EWalletAdapter
import com.galdalor.payment.presentation.ewalletpay.EWalletPayFragmentArgs
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays the chosen amount from a mobile wallet: a number used before or a new one. The wallet's
 * page then opens in EWalletPayFragment.
 */
@AndroidEntryPoint
class EWalletFragment : Hilt_EWalletFragment<FragmentEwalletBinding, EWalletViewModel>() {

    override val viewModel: EWalletViewModel by viewModels()

    /**
     * Created with the fragment; its callbacks read viewModel and binding only when a row is
     * clicked, by which time the view exists.
     */
    private val numbersAdapter = EWalletAdapter(
        onNumberClick = { pay(it.mobileNumber) },
        removeNumber = { viewModel.deleteNumber(it.mobileNumber) }
    )

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        FragmentEwalletBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = EWalletFragmentArgs.fromBundle(requireArguments())
        // args.data must hold the JSON of a RecentPaymentsResponse; Gson throws here on malformed
        // JSON.
        binding.amountNumberPicker.submitList(Gson().fromJson(args.data, RecentPaymentsResponse::class.java).chargeAmounts)
        binding.usedNumbersRecyclerview.adapter = numbersAdapter
        // pay receives the trimmed, non-empty number from askMobileNumber.
        binding.addNewMobileNumberTextView.setOnClickListener { askMobileNumber(R.string.add_new_mobile_number, ::pay) }

        viewModel.walletNumbersResponse.observe(viewLifecycleOwner) { resource ->
            render(resource) {
                numbersAdapter.submitList(it.orEmpty())
                // Hides the heading when there are no saved numbers, for example when the list is
                // empty or null.
                binding.usedNumberTextView.isVisible = !it.isNullOrEmpty()
            }
        }
        viewModel.deleteNumberResponse.observe(viewLifecycleOwner) { resource ->
            render(resource) { viewModel.getWalletNumbers() }
        }
        viewModel.mobileWalletPayResponse.observe(viewLifecycleOwner) { resource ->
            render(resource) {
                // A success without data does not navigate.
                it ?: return@render
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_eWalletFragment_to_eWalletPayFragment,
                    EWalletPayFragmentArgs.Builder(it.redirectUrl).build().toBundle()
                )
            }
        }
        // Runs on every view creation, so returning to this screen reloads the numbers.
        viewModel.getWalletNumbers()
    }

    private fun pay(mobileNumber: String) {
        // The amount is read at the moment of paying, so the picker's current choice is sent.
        viewModel.mobileWalletPay(mobileNumber, binding.amountNumberPicker.selectedAmount)
    }
}
