/*
 * Loads the hub's latest payments and payment options through the wallet repository. Each call
 * starts a new request Job that writes into the same LiveData, which the hub observes.
 */
package com.galdalor.payment.presentation.rechargewallet

import androidx.lifecycle.MutableLiveData
import com.galdalor.payment.base.BaseViewModel
import com.galdalor.payment.common.view.Resource
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.data.repo.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import javax.inject.Inject

@HiltViewModel
class RechargeWalletViewModel @Inject constructor(private val walletRepository: WalletRepository) :
    BaseViewModel() {

    /**
     * Keeps the last state, so the hub shows the loaded payment options again after a rotation.
     */
    val recentPaymentsResponse = MutableLiveData<Resource<RecentPaymentsResponse>>()

    /**
     * The hub ignores the returned Job and reacts only through the LiveData.
     */
    fun getRecentPayments(): Job = request(recentPaymentsResponse) { walletRepository.getRecentPayments() }
}
