/*
 * Gson model of an e-wallet reply carrying an id and redirectUrl.
 */
package com.galdalor.payment.data.model

import com.google.gson.annotations.SerializedName

data class EWalletResponse(

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("redirect_url")
	val redirectUrl: String
)
