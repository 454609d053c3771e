/*
 * Holds the token and request id that Gson reads from the token and request_id JSON keys.
 */
package com.galdalor.payment.data.model

import com.google.gson.annotations.SerializedName

data class PointsRedemptionResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("request_id")
    val requestId: String
)
