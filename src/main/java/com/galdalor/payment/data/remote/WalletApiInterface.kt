/*
 * Declares the Retrofit HTTP endpoints for the wallet: recent payments, saved wallet numbers,
 * points redemption (split into a verification call and a confirmation call), mobile wallet and
 * instalment payments, and deleting a saved number. Each one is a suspend function whose JSON body
 * is parsed into an ApiResponse wrapper. The paths are relative, so they resolve against the base
 * URL of the Retrofit instance that creates this interface.
 */
package com.galdalor.payment.data.remote

import com.galdalor.payment.data.model.ApiResponse
import com.galdalor.payment.data.model.EWalletResponse
import com.galdalor.payment.data.model.InstalmentResponse
import com.galdalor.payment.data.model.PointRedemptionConfirmation
import com.galdalor.payment.data.model.PointsRedemptionResponse
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.data.model.WalletNumber
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface WalletApiInterface {
    @POST("recentPayments")
    suspend fun getRecentPayments(): ApiResponse<RecentPaymentsResponse>

    @FormUrlEncoded
    @POST("pointsRedemptionVerification")
    suspend fun pointsRedemptionVerification(
        @Field("provider_id") providerId: Int,
        @Field("mobile_number") mobileNumber: String,
        @Field("amount") amount: String
    ): ApiResponse<PointsRedemptionResponse>

    @FormUrlEncoded
    @POST("confirmPointsRedemption")
    suspend fun pointsRedemptionConfirmation(
        @Field("provider_id") providerId: Int,
        @Field("mobile_number") mobileNumber: String,
        @Field("pin") pin: String,
        @Field("token") token: String,
        @Field("request_id") requestId: String
    ): ApiResponse<PointRedemptionConfirmation>


    @GET("walletNumbers")
    suspend fun getWalletNumbers(): ApiResponse<List<WalletNumber>>

    @FormUrlEncoded
    @POST("mobileWalletPay")
    suspend fun mobileWalletPay(
        @Field("mobile_number") mobileNumber: String,
        @Field("amount") amount: String
    ): ApiResponse<EWalletResponse>

    @FormUrlEncoded
    @POST("installmentPay")
    suspend fun installmentPay(
        @Field("amount") amount: String
    ): ApiResponse<InstalmentResponse>

    /**
     * The payload type is Any, so callers can rely only on the ApiResponse wrapper and not on a
     * typed body.
     */
    @FormUrlEncoded
    @POST("deleteWalletNumber")
    suspend fun deleteWalletNumber(
        @Field("mobile_number") mobileNumber: String,
    ): ApiResponse<Any>
}
