/*
 * Builds the points redemption screen from the payment options JSON in its arguments: the charge
 * amounts fill the number picker and the providers fill the list. Tapping a provider asks for a
 * mobile number, stores provider, number and amount in fields, and starts validation. A validation
 * answer with data opens the PIN screen with those same values plus the request id and token it
 * returned.
 */
package com.galdalor.payment.presentation.pointsredemption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.galdalor.payment.R
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.databinding.FragmentPointsRedemptionBinding
import com.galdalor.payment.presentation.pointsredemption.adapter.PointsRedemptionAdapter
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays the chosen amount with loyalty points: after a provider and the mobile number registered
 * there, the provider sends a PIN that OtpFragment confirms.
 */
@AndroidEntryPoint
class PointsRedemptionFragment : Hilt_PointsRedemptionFragment<FragmentPointsRedemptionBinding, PointsRedemptionViewModel>() {

    override val viewModel: PointsRedemptionViewModel by viewModels()

    /**
     * Kept in fields because the validation answer arrives later in the observer, which must
     * forward exactly the values the request was sent with.
     */
    private var providerId = 0
    private var mobileNumber = ""
    private var amount = ""

    private val providersAdapter = PointsRedemptionAdapter { provider ->
        askMobileNumber(R.string.confirm_mobile_number) {
            providerId = provider.id
            mobileNumber = it
            // Read when the number is confirmed, so the amount picked at that moment is the one
            // that is validated and forwarded.
            amount = binding.amountNumberPicker.selectedAmount
            viewModel.pointsRedemptionValidation(providerId, mobileNumber, amount)
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        FragmentPointsRedemptionBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = PointsRedemptionFragmentArgs.fromBundle(requireArguments())
        // args.data holds the RecentPaymentsResponse that the hub turns into JSON in openPayment.
        val options = Gson().fromJson(args.data, RecentPaymentsResponse::class.java)
        binding.amountNumberPicker.submitList(options.chargeAmounts)
        binding.pointsRedemptionRecyclerview.adapter = providersAdapter
        providersAdapter.submitList(options.pointsRedemptionProviders)

        viewModel.pointsRedemptionValidationResponse.observe(viewLifecycleOwner) { resource ->
            render(resource) {
                // A result without data stops here, rather than opening the PIN screen without a
                // request id and token.
                it ?: return@render
                // The bundle keys are the ones the PIN screen's arguments are read by. Renaming
                // one on either side breaks the hand-off.
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_pointsRedemptionFragment_to_otpFragment,
                    bundleOf(
                        "provider_id" to providerId,
                        "amount" to amount,
                        "mobile_number" to mobileNumber,
                        "request_id" to it.requestId,
                        "token" to it.token
                    )
                )
            }
        }
    }
}
