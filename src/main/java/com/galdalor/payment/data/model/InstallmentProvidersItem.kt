/*
 * Gson model of an installment provider with image, name and id, made Parcelable by @Parcelize so
 * it can be written to a Parcel.
 */
package com.galdalor.payment.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class InstallmentProvidersItem(

	@field:SerializedName("image")
	val image: String,

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("id")
	val id: Int
) : Parcelable
