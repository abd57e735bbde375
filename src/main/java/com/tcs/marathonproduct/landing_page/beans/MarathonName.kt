/*
 * Wraps one marathon name so Android components can pass it as a Parcelable, written and read back
 * as a single string.
 */
package com.tcs.marathonproduct.landing_page.beans

import android.os.Parcel
import android.os.Parcelable

data class MarathonName(private val marathonName: String) : Parcelable {
    /**
     * Reads the one string that writeToParcel wrote; if that string is null, the !! operator
     * throws.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks up this object by the name CREATOR when it rebuilds
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<MarathonName> {
        override fun createFromParcel(parcel: Parcel): MarathonName {
            return MarathonName(parcel)
        }

        override fun newArray(size: Int): Array<MarathonName?> {
            return arrayOfNulls(size)
        }
    }
}
