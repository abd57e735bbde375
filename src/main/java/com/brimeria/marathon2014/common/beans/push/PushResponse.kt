/*
 * Holds a status and message pair parsed by Gson and passed between components as a Parcelable.
 * Both strings are written and read in the same fixed order.
 */
package com.brimeria.marathon2014.common.beans.push

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushResponse(@SerializedName("status")
                        var status: String,
                        @SerializedName("message")
                        var message: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushResponse> = object : Parcelable.Creator<PushResponse> {
            // Reads status, then message, matching writeToParcel. A null in either one throws at
            // the !!.
            override fun createFromParcel(parcel: Parcel): PushResponse {
                return PushResponse(
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PushResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
