/*
 * Runs the validation and the confirmation of a points redemption as separate request Jobs. Each
 * has its own event, so whoever observes one step sees only that step's answer. Nothing is stored
 * between the two steps; the caller carries the values across.
 */
package com.galdalor.payment.presentation.pointsredemption

import com.galdalor.payment.base.BaseViewModel
import com.galdalor.payment.common.SingleLiveEvent
import com.galdalor.payment.common.view.Resource
import com.galdalor.payment.data.model.PointRedemptionConfirmation
import com.galdalor.payment.data.model.PointsRedemptionResponse
import com.galdalor.payment.data.repo.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import javax.inject.Inject

/**
 * The two steps of a points redemption: validation sends the PIN by SMS and returns the token and
 * request id that the confirmation sends back with that PIN.
 */
@HiltViewModel
class PointsRedemptionViewModel @Inject constructor(private val walletRepository: WalletRepository) :
    BaseViewModel() {

    /**
     * Observed by the redemption screen, which navigates on its data.
     */
    val pointsRedemptionValidationResponse = SingleLiveEvent<Resource<PointsRedemptionResponse>>()
    val pointsRedemptionConfirmationResponse = SingleLiveEvent<Resource<PointRedemptionConfirmation>>()

    fun pointsRedemptionValidation(providerId: Int, mobileNumber: String, amount: String): Job =
        request(pointsRedemptionValidationResponse) {
            walletRepository.pointsRedemptionValidation(providerId, mobileNumber, amount)
        }

    /**
     * Needs the token and requestId returned by a successful validation, together with the
     * provider and number used there. All five values go to the repository unchanged.
     */
    fun pointsRedemptionConfirmation(
        providerId: Int,
        mobileNumber: String,
        pin: String,
        token: String,
        requestId: String
    ): Job = request(pointsRedemptionConfirmationResponse) {
        walletRepository.pointsRedemptionConfirmation(providerId, mobileNumber, pin, token, requestId)
    }
}
