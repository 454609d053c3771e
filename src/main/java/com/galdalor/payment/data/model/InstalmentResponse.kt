/*
 * Gson model holding the iframe string from an instalment reply.
 */
package com.galdalor.payment.data.model

import com.google.gson.annotations.SerializedName

data class InstalmentResponse(

	@field:SerializedName("iframe")
	val iframe: String
)
