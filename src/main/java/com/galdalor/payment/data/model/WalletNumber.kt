/*
 * Holds one mobile number that Gson reads from the mobile_number key.
 */
package com.galdalor.payment.data.model

import com.google.gson.annotations.SerializedName

data class WalletNumber(
    @SerializedName("mobile_number")
    val mobileNumber: String
)
