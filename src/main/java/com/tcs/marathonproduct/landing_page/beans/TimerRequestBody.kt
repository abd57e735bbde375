/*
 * Holds one marathon name and flattens it into an Android Parcel; CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.tcs.marathonproduct.landing_page.beans

import android.os.Parcel
import android.os.Parcelable

data class TimerRequestBody(
    val marathonName: String
) : Parcelable {
    /**
     * Reads back the single string writeToParcel wrote; a null there throws, since marathonName is
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimerRequestBody> {
        override fun createFromParcel(parcel: Parcel): TimerRequestBody {
            return TimerRequestBody(parcel)
        }

        override fun newArray(size: Int): Array<TimerRequestBody?> {
            return arrayOfNulls(size)
        }
    }


}
