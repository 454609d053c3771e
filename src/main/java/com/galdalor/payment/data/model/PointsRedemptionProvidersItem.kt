/*
 * Holds one provider's image, name and id, which Gson fills from JSON and which is written to and
 * rebuilt from an Android Parcel by hand, so it can be nested inside RecentPaymentsResponse's
 * parcel.
 */
package com.galdalor.payment.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PointsRedemptionProvidersItem(
		@SerializedName("image")
		val image: String,
		@SerializedName("name")
		val name: String,
		@SerializedName("id")
		val id: Int
):Parcelable {
    /**
     * The write order of image, then name, then id must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.image)
        parcel.writeString(this.name)
        parcel.writeInt(this.id)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<PointsRedemptionProvidersItem> {
        override fun createFromParcel(parcel: Parcel): PointsRedemptionProvidersItem {
            val id : Int
            val image : String?
            image = parcel.readString()
            val name: String? = parcel.readString()
            // The id is read last, after both strings, to follow the write order even though it is
            // declared first.
            id =  parcel.readInt()
            // The !! throws a NullPointerException if either string reads back as null.
            return PointsRedemptionProvidersItem(image!!,name!!,id)
        }

        override fun newArray(size: Int): Array<PointsRedemptionProvidersItem?> {
            return arrayOfNulls<PointsRedemptionProvidersItem>(size)
        }
    }

}
