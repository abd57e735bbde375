/*
 * Holds a status, a required time string, an optional race time and an optional Module list, and
 * can be passed as a Parcelable. Only status, time and raceTime go into the parcel, so an instance
 * rebuilt from a parcel always has a null dataList.
 */
package com.tcs.marathonproduct.landing_page.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.Status

data class Timer(

    var status: Status? = null,
    var time: String,
    var raceTime: String? = null,
    var dataList: ArrayList<Module>? = null
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; if the time string is
     * null, the !! operator throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Status::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(status, flags)
        parcel.writeString(time)
        parcel.writeString(raceTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Timer> {
        override fun createFromParcel(parcel: Parcel): Timer {
            return Timer(parcel)
        }

        override fun newArray(size: Int): Array<Timer?> {
            return arrayOfNulls(size)
        }
    }
}
