/*
 * Forwards each wallet and payment call unchanged to WalletRemoteDataSource, inside withContext on
 * the injected dispatcher, and returns its ApiResponse. The caller suspends until the remote call
 * ends and then resumes on its own dispatcher. An exception from the data source is rethrown to
 * the caller, where BaseViewModel.request turns it into NETWORK_ERROR.
 */
package com.galdalor.payment.data.repo

import com.galdalor.payment.data.model.ApiResponse
import com.galdalor.payment.data.model.EWalletResponse
import com.galdalor.payment.data.model.InstalmentResponse
import com.galdalor.payment.data.model.PointRedemptionConfirmation
import com.galdalor.payment.data.model.PointsRedemptionResponse
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.data.model.WalletNumber
import com.galdalor.payment.data.remote.WalletRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Runs every remote call on the injected IO dispatcher, so view models may call it from the main
 * thread.
 */
class WalletRepositoryImpl @Inject constructor(
    private val walletRemoteDataSource: WalletRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : WalletRepository {

    override suspend fun getRecentPayments(): ApiResponse<RecentPaymentsResponse> =
        withContext(ioDispatcher) { walletRemoteDataSource.getRecentPayments() }

    /**
     * Amounts travel as strings, exactly as the screens' amount pickers give them; nothing here
     * parses or rounds them.
     */
    override suspend fun pointsRedemptionValidation(
        providerId: Int,
        mobileNumber: String,
        amount: String
    ): ApiResponse<PointsRedemptionResponse> =
        withContext(ioDispatcher) { walletRemoteDataSource.pointsRedemptionValidation(providerId, mobileNumber, amount) }

    /**
     * All five arguments pass through in the same order. This method creates neither the token nor
     * the requestId; the caller must already hold them.
     */
    override suspend fun pointsRedemptionConfirmation(
        providerId: Int,
        mobileNumber: String,
        pin: String,
        token: String,
        requestId: String
    ): ApiResponse<PointRedemptionConfirmation> = withContext(ioDispatcher) {
        walletRemoteDataSource.pointsRedemptionConfirmation(providerId, mobileNumber, pin, token, requestId)
    }

    override suspend fun getWalletNumbers(): ApiResponse<List<WalletNumber>> =
        withContext(ioDispatcher) { walletRemoteDataSource.getWalletNumbers() }

    /**
     * The mobile number arrives as the user typed it after trimming, or as stored on a listed
     * number.
     */
    override suspend fun mobileWalletPay(mobileNumber: String, amount: String): ApiResponse<EWalletResponse> =
        withContext(ioDispatcher) { walletRemoteDataSource.mobileWalletPay(mobileNumber, amount) }

    override suspend fun installmentPay(amount: String): ApiResponse<InstalmentResponse> =
        withContext(ioDispatcher) { walletRemoteDataSource.installmentPay(amount) }

    /**
     * The data type is Any, so a caller can rely only on success, message and an untyped data
     * value.
     */
    override suspend fun deleteWalletNumber(mobileNumber: String): ApiResponse<Any> =
        withContext(ioDispatcher) { walletRemoteDataSource.deleteWalletNumber(mobileNumber) }
}
