/*
 * Holds the device registration data for push messages, with Gson field names set by
 * SerializedName. It is also Parcelable: writeToParcel writes the five fields in declaration
 * order, and CREATOR reads them back in that same order.
 */
package com.brimeria.marathon2014.common.beans.push

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushPayload(@SerializedName("uuid")
                       var uid: String,
                       @SerializedName("deviceType")
                       var deviceType: String,
                       @SerializedName("deviceToken")
                       var deviceToken: String? = null,
                       var country: String,
                       var active: String) : Parcelable {

    /**
     * Lets callers omit deviceToken, which sits between required parameters and so cannot be
     * skipped by position.
     */
    constructor(uid: String, deviceType: String, country: String, active: String) : this(uid, deviceType, null, country, active)

    /**
     * The order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(deviceType)
        parcel.writeString(deviceToken)
        parcel.writeString(country)
        parcel.writeString(active)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushPayload> = object : Parcelable.Creator<PushPayload> {
            override fun createFromParcel(parcel: Parcel): PushPayload {
                return PushPayload(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PushPayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
