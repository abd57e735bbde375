/*
 * A Parcelable request carrying a uuid, a list of chip codes and a device type. Every parameter
 * has a default, so it can be built empty and filled in later.
 */
package com.brimeria.marathon2014.common.beans.push

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class UpdateFavoriteRequest(var uuid: String? = null,
                                 var chipcode: MutableList<String> = ArrayList(),
                                 var deviceType: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        // The list is written as a size followed by its strings.
        parcel.writeStringList(chipcode)
        parcel.writeString(deviceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateFavoriteRequest> = object : Parcelable.Creator<UpdateFavoriteRequest> {
            override fun createFromParcel(parcel: Parcel): UpdateFavoriteRequest {
                return UpdateFavoriteRequest(
                        parcel.readString(),
                        parcel.createStringArrayList()!!,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<UpdateFavoriteRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
