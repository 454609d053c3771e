/*
 * Runs three wallet operations: loading saved numbers, paying from a mobile wallet, and deleting a
 * saved number. Each runs as its own coroutine in viewModelScope and reports through its own
 * SingleLiveEvent. Every call first posts LOADING, then maps the repository result. A true success
 * flag gives SUCCESS with data, a false one gives ERROR with the server message, and any thrown
 * exception gives NETWORK_ERROR with nothing attached. postValue lets results be set from whatever
 * thread the repository resumes on.
 */
package com.galdalor.payment.presentation.ewallet

import androidx.lifecycle.viewModelScope
import com.galdalor.payment.base.BaseViewModel
import com.galdalor.payment.common.SingleLiveEvent
import com.galdalor.payment.common.view.Resource
import com.galdalor.payment.common.view.Status
import com.galdalor.payment.data.model.EWalletResponse
import com.galdalor.payment.data.model.WalletNumber
import com.galdalor.payment.data.repo.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class EWalletViewModel @Inject constructor(private val walletRepository: WalletRepository) :
    BaseViewModel() {

    /**
     * Observers should check status before data, since data is null in every state except SUCCESS.
     */
    val walletNumbersResponse = SingleLiveEvent<Resource<List<WalletNumber>>>()
    val mobileWalletPayResponse = SingleLiveEvent<Resource<EWalletResponse>>()
    val deleteNumberResponse = SingleLiveEvent<Resource<Any?>>()

    fun getWalletNumbers(): Job = viewModelScope.launch {

        walletNumbersResponse.postValue(Resource(Status.LOADING, null, null))

        try {
            val response = walletRepository.getWalletNumbers()
            if (response.success) {
                walletNumbersResponse.postValue(Resource(Status.SUCCESS, response.data, null))
            } else {
                walletNumbersResponse.postValue(Resource(Status.ERROR, null, response.message))
            }
        } catch (e: Exception) {
            // The exception is discarded, so observers get NETWORK_ERROR with null data and null
            // message whatever the cause was.
            walletNumbersResponse.postValue(Resource(Status.NETWORK_ERROR, null, null))
        }
    }

    /**
     * amount is passed through as the caller's raw string, with no parsing or checking here.
     */
    fun mobileWalletPay(mobileNumber: String, amount: String): Job = viewModelScope.launch {

        mobileWalletPayResponse.postValue(Resource(Status.LOADING, null, null))

        try {
            val response = walletRepository.mobileWalletPay(mobileNumber, amount)
            if (response.success) {
                mobileWalletPayResponse.postValue(Resource(Status.SUCCESS, response.data, null))
            } else {
                mobileWalletPayResponse.postValue(Resource(Status.ERROR, null, response.message))
            }
        } catch (e: Exception) {
            mobileWalletPayResponse.postValue(Resource(Status.NETWORK_ERROR, null, null))
        }
    }

    fun deleteNumber(mobileNumber: String): Job = viewModelScope.launch {
        deleteNumberResponse.postValue(Resource(Status.LOADING, null, null))
        try {
            val response = walletRepository.deleteWalletNumber(mobileNumber)
            if (response.success) {
                deleteNumberResponse.postValue(Resource(Status.SUCCESS, response.data, null))
            } else {
                deleteNumberResponse.postValue(Resource(Status.ERROR, null, response.message))
            }
        } catch (e: Exception) {
            deleteNumberResponse.postValue(Resource(Status.NETWORK_ERROR, null, null))
        }
    }
}
