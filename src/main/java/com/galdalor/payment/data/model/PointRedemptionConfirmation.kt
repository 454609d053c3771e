/*
 * Holds the transaction id, result and charged amount that Gson reads from the matching snake_case
 * JSON keys.
 */
package com.galdalor.payment.data.model

import com.google.gson.annotations.SerializedName

data class PointRedemptionConfirmation(
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("result")
    val result: String,
    @SerializedName("charged_amount")
    val chargedAmount: String
)
