/*
 * Lets the user pick an amount and an instalment provider, both read from a JSON
 * RecentPaymentsResponse in the navigation arguments. A provider click sends the amount through
 * InstalmentViewModel, and render shows progress and errors. On success, the returned iframe value
 * is passed to the next screen. No request is sent until a provider is clicked.
 */
package com.galdalor.payment.presentation.instalment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.galdalor.payment.R
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.databinding.FragmentInstalmentBinding
import com.galdalor.payment.presentation.instalment.adapter.InstalmentAdapter
import com.galdalor.payment.presentation.instalmentpay.InstalmentPayFragmentArgs
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays the chosen amount in instalments: choosing a provider opens its page in
 * InstalmentPayFragment.
 */
@AndroidEntryPoint
class InstalmentFragment : Hilt_InstalmentFragment<FragmentInstalmentBinding, InstalmentViewModel>() {

    override val viewModel: InstalmentViewModel by viewModels()

    /**
     * The click lambda's argument is not used; the request carries only the amount picked at click
     * time.
     */
    private val providersAdapter = InstalmentAdapter {
        viewModel.installmentPay(binding.amountNumberPicker.selectedAmount)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        FragmentInstalmentBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = InstalmentFragmentArgs.fromBundle(requireArguments())
        // Parsed once and used for both lists; Gson throws on malformed JSON.
        val options = Gson().fromJson(args.data, RecentPaymentsResponse::class.java)
        binding.amountNumberPicker.submitList(options.chargeAmounts)
        binding.instalmentRecyclerview.adapter = providersAdapter
        providersAdapter.submitList(options.installmentProviders)

        viewModel.instalmentPayResponse.observe(viewLifecycleOwner) { resource ->
            render(resource) {
                // A success that carries no data does not navigate.
                it ?: return@render
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_instalmentFragment_to_instalmentPayFragment,
                    InstalmentPayFragmentArgs.Builder(it.iframe).build().toBundle()
                )
            }
        }
    }
}
