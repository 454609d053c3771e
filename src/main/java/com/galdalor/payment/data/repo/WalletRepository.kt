/*
 * Declares the repository contract that wallet features call. Its signatures match
 * WalletRemoteDataSource exactly, and its return types are the network ApiResponse types, so
 * callers receive the server wrapper directly.
 */
package com.galdalor.payment.data.repo

import com.galdalor.payment.data.model.ApiResponse
import com.galdalor.payment.data.model.EWalletResponse
import com.galdalor.payment.data.model.InstalmentResponse
import com.galdalor.payment.data.model.PointRedemptionConfirmation
import com.galdalor.payment.data.model.PointsRedemptionResponse
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.data.model.WalletNumber

interface WalletRepository {
    suspend fun getRecentPayments(): ApiResponse<RecentPaymentsResponse>
    suspend fun pointsRedemptionValidation(
        providerId: Int,
        mobileNumber: String,
        amount: String
    ): ApiResponse<PointsRedemptionResponse>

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


    /**
     * The number to remove is identified only by mobileNumber, and the payload type is Any, as in
     * the API declaration.
     */
    suspend fun deleteWalletNumber(
        mobileNumber: String
    ): ApiResponse<Any>

}
