/*
 * Gson model of one past payment, with date and status as raw strings and orderid and price as
 * numbers, made Parcelable by @Parcelize.
 */
package com.galdalor.payment.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class LatestPaymentsItem(

	@field:SerializedName("date")
	val date: String,

	@field:SerializedName("orderid")
	val orderid: Int,

	@field:SerializedName("price")
	val price: Double,

	@field:SerializedName("status")
	val status: String
) : Parcelable
