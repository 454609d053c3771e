/*
 * Runs one API call per request in viewModelScope and reports its progress to a LiveData as the
 * Resource states that BaseFragment.render shows.
 */
package com.galdalor.payment.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdalor.payment.common.view.Resource
import com.galdalor.payment.common.view.Status
import com.galdalor.payment.data.model.ApiResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    /**
     * Posts LOADING, then SUCCESS with the data when the server's status is true, ERROR with its
     * message when false, or NETWORK_ERROR when the call throws.
     */
    protected fun <T> request(target: MutableLiveData<Resource<T>>, call: suspend () -> ApiResponse<T>): Job =
        viewModelScope.launch {
            // postValue hands the value to the main thread; if several values are posted before it
            // runs, only the latest is delivered.
            target.postValue(Resource(Status.LOADING, null, null))
            try {
                val response = call()
                target.postValue(
                    if (response.success) Resource(Status.SUCCESS, response.data, null)
                    else Resource(Status.ERROR, null, response.message)
                )
            } catch (e: Exception) {
                // Any exception thrown by call ends as NETWORK_ERROR with no message, so render
                // shows the generic error string.
                target.postValue(Resource(Status.NETWORK_ERROR, null, null))
            }
        }
}
