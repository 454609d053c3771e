/*
 * Runs the instalment payment through the wallet repository and hands its result to the screen as
 * a one-time event.
 */
package com.galdalor.payment.presentation.instalment

import com.galdalor.payment.base.BaseViewModel
import com.galdalor.payment.common.SingleLiveEvent
import com.galdalor.payment.common.view.Resource
import com.galdalor.payment.data.model.InstalmentResponse
import com.galdalor.payment.data.repo.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import javax.inject.Inject

@HiltViewModel
class InstalmentViewModel @Inject constructor(private val walletRepository: WalletRepository) :
    BaseViewModel() {

    /**
     * A SingleLiveEvent, unlike the hub's MutableLiveData, so a payment result is meant to be
     * handled once.
     */
    val instalmentPayResponse = SingleLiveEvent<Resource<InstalmentResponse>>()

    /**
     * Each call starts a new request Job.
     */
    fun installmentPay(amount: String): Job = request(instalmentPayResponse) { walletRepository.installmentPay(amount) }
}
