/*
 * Generic reply envelope: JSON status maps to success, alongside message and a per-call data
 * payload.
 */
package com.galdalor.payment.data.model

import com.google.gson.annotations.SerializedName

data class ApiResponse<T> (
    @SerializedName("status") var success: Boolean,
    @SerializedName("message") var message : String,
    @SerializedName("data") var data: T
)
