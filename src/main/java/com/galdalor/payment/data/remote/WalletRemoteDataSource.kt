/*
 * Puts the remote wallet calls behind an interface, so other layers depend on it rather than on
 * Retrofit directly. Its methods mirror the wallet API one for one, except that the points
 * verification call is exposed as pointsRedemptionValidation.
 */
package com.galdalor.payment.data.remote

import com.galdalor.payment.data.model.ApiResponse
import com.galdalor.payment.data.model.EWalletResponse
import com.galdalor.payment.data.model.InstalmentResponse
import com.galdalor.payment.data.model.PointRedemptionConfirmation
import com.galdalor.payment.data.model.PointsRedemptionResponse
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.data.model.WalletNumber

interface WalletRemoteDataSource {
    suspend fun getRecentPayments(): ApiResponse<RecentPaymentsResponse>
    suspend fun pointsRedemptionValidation(
        providerId: Int,
        mobileNumber: String,
        amount: String
    ): ApiResponse<PointsRedemptionResponse>

    /**
     * Takes pin, token and requestId in addition to the provider and mobile number that validation
     * also sends.
     */
    suspend fun pointsRedemptionConfirmation(
        providerId: Int,
        mobileNumber: String,
        pin: String,
        token: String,
        requestId: String
    ): ApiResponse<PointRedemptionConfirmation>

    suspend fun getWalletNumbers(): ApiResponse<List<WalletNumber>>
    suspend fun mobileWalletPay(
        mobileNumber: String,
        amount: String
    ): ApiResponse<EWalletResponse>


    suspend fun installmentPay(
        amount: String
    ): ApiResponse<InstalmentResponse>

    suspend fun deleteWalletNumber(
        mobileNumber: String
    ): ApiResponse<Any>
}
