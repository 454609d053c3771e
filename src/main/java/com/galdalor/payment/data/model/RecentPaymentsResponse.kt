/*
 * Carries which payment options are enabled, the charge amounts, a promotion message and lists of
 * recent payments and providers, which Gson fills from JSON and which are written to an Android
 * Parcel by hand. writeToParcel writes each field in declaration order and puts each list's size
 * before its items. CREATOR.createFromParcel reads the fields back in exactly that order. Nested
 * items write themselves into the same parcel and are rebuilt by their own creators, so each item
 * type must keep its own write and read orders matched too.
 */
package com.galdalor.payment.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecentPaymentsResponse(
		@SerializedName("charge_amounts")
		val chargeAmounts: List<Int>,
		@SerializedName("promotion_message")
		val promotionMessage: String,
		@SerializedName("enable_points_redemption")
		val enablePointsRedemption: Int,
		@SerializedName("latest_payments")
		val latestPayments: List<LatestPaymentsItem>,
		@SerializedName("enable_installment_payment")
		val enableInstallmentPayment: Int,
		@SerializedName("is_promotion")
		val isPromotion: Boolean,
		@SerializedName("installment_providers")
		val installmentProviders: List<InstallmentProvidersItem>,
		@SerializedName("enable_online_payment")
		val enableOnlinePayment: Int,
		@SerializedName("enable_wallet_payment")
		val enableWalletPayment: Int,
		@SerializedName("points_redemption_providers")
		val pointsRedemptionProviders: List<PointsRedemptionProvidersItem>
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many ints to read, so [100, 200] is written
        // as 2, 100, 200.
        parcel.writeInt(this.chargeAmounts.size)
        chargeAmounts.forEach {
            parcel.writeInt(it)
        }
        parcel.writeString(this.promotionMessage)
        parcel.writeInt(this.enablePointsRedemption)
        parcel.writeInt(this.latestPayments.size)
        latestPayments.forEach{
            // Each item appends its fields straight into the shared parcel with no length of its
            // own, so a field-order mismatch in any item shifts every read after it.
            it.writeToParcel(parcel,flags)
        }
        parcel.writeInt(this.enableInstallmentPayment)
        // The Boolean is written as an int, 1 for true and 0 for false.
        parcel.writeInt(if (isPromotion) 1 else 0)
        parcel.writeInt(this.installmentProviders.size)
        installmentProviders.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeInt(this.enableOnlinePayment)
        parcel.writeInt(this.enableWalletPayment)
        parcel.writeInt(this.pointsRedemptionProviders.size)
        pointsRedemptionProviders.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<RecentPaymentsResponse> {
        override fun createFromParcel(parcel: Parcel): RecentPaymentsResponse {
            val chargeAmounts = mutableListOf<Int>()
            // This reads the count written first, and a count of 0 leaves the list empty.
            val chargeAmountssize = parcel.readInt()
            for (i in 0 until chargeAmountssize) {
                chargeAmounts.add(parcel.readInt())
            }
            val promotionMessage : String?
            promotionMessage = parcel.readString()
            val enablePointsRedemption : Int
            enablePointsRedemption = parcel.readInt()
            val latestPayments = mutableListOf<LatestPaymentsItem>()
            val latestPaymentssize = parcel.readInt()
            for (i in 0 until latestPaymentssize){
                // parcelableCreator gets the item type's Parcelable.Creator, which reads one item
                // at a time from the parcel's current position.
                latestPayments.add(kotlinx.parcelize.parcelableCreator<LatestPaymentsItem>().createFromParcel(parcel))
            }
            val enableInstallmentPayment : Int
            enableInstallmentPayment = parcel.readInt()
            val isPromotion : Boolean
            // Any non-zero int becomes true, so the 1 or 0 written by writeToParcel maps back
            // unchanged.
            isPromotion = parcel.readInt() !=0
            val installmentProviders = mutableListOf<InstallmentProvidersItem>()
            val installmentProvidersSize = parcel.readInt()
            for (i in 0 until installmentProvidersSize){
                installmentProviders.add(kotlinx.parcelize.parcelableCreator<InstallmentProvidersItem>().createFromParcel(parcel))
            }
            val enableOnlinePayment : Int
            enableOnlinePayment = parcel.readInt()
            val enableWalletPayment : Int
            enableWalletPayment = parcel.readInt()
            val pointsRedemptionProviders = mutableListOf<PointsRedemptionProvidersItem>()
            val pointsRedemptionProvidersSize = parcel.readInt()
            for (i in 0 until pointsRedemptionProvidersSize){
                // This uses PointsRedemptionProvidersItem's hand-written creator, which reads
                // image, name, then id.
                pointsRedemptionProviders.add(PointsRedemptionProvidersItem.CREATOR.createFromParcel(parcel))
            }
            // promotionMessage!! throws a NullPointerException if the string reads back as null.
            return RecentPaymentsResponse(chargeAmounts,promotionMessage!!,enablePointsRedemption,latestPayments,
                enableInstallmentPayment,isPromotion,installmentProviders,enableOnlinePayment,enableWalletPayment,
                pointsRedemptionProviders)
        }

        override fun newArray(size: Int): Array<RecentPaymentsResponse?> {
            return arrayOfNulls<RecentPaymentsResponse>(size)
        }
    }

}
