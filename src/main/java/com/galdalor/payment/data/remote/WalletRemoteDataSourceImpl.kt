/*
 * Implements the remote data source by passing each method straight to the injected Retrofit
 * interface, with arguments in the same order and no mapping, caching or error handling. Nothing
 * is caught here, so an HTTP error or network failure raised by Retrofit surfaces as an exception
 * in the caller's coroutine.
 */
package com.galdalor.payment.data.remote

import com.galdalor.payment.data.model.ApiResponse
import com.galdalor.payment.data.model.EWalletResponse
import com.galdalor.payment.data.model.InstalmentResponse
import com.galdalor.payment.data.model.PointRedemptionConfirmation
import com.galdalor.payment.data.model.PointsRedemptionResponse
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.data.model.WalletNumber
import javax.inject.Inject

/**
 * The constructor is injected through javax.inject, so the dependency graph must provide a
 * WalletApiInterface.
 */
class WalletRemoteDataSourceImpl @Inject constructor(
    private val walletApiInterface: WalletApiInterface
) : WalletRemoteDataSource {
    override suspend fun getRecentPayments(): ApiResponse<RecentPaymentsResponse> =
        walletApiInterface.getRecentPayments()

    /**
     * The name changes on the way through: validation here calls pointsRedemptionVerification,
     * which posts to the pointsRedemptionVerification endpoint.
     */
    override suspend fun pointsRedemptionValidation(
        providerId: Int,
        mobileNumber: String,
        amount: String
    ): ApiResponse<PointsRedemptionResponse> =
        walletApiInterface.pointsRedemptionVerification(providerId, mobileNumber, amount)

    /**
     * The arguments are positional and four of them are Strings, so swapping pin, token or
     * requestId would still compile but would send the wrong values in those form fields.
     */
    override suspend fun pointsRedemptionConfirmation(
        providerId: Int,
        mobileNumber: String,
        pin: String,
        token: String,
        requestId: String
    ): ApiResponse<PointRedemptionConfirmation> =
        walletApiInterface.pointsRedemptionConfirmation(
            providerId,
            mobileNumber,
            pin,
            token,
            requestId
        )

    override suspend fun getWalletNumbers(): ApiResponse<List<WalletNumber>> =
        walletApiInterface.getWalletNumbers()

    override suspend fun mobileWalletPay(
        mobileNumber: String,
        amount: String
    ): ApiResponse<EWalletResponse> =
        walletApiInterface.mobileWalletPay(mobileNumber, amount)


    override suspend fun installmentPay(
        amount: String
    ): ApiResponse<InstalmentResponse> =
        walletApiInterface.installmentPay(amount)

    override suspend fun deleteWalletNumber(
        mobileNumber: String
    ): ApiResponse<Any> =
        walletApiInterface.deleteWalletNumber(mobileNumber)


}
