/*
 * Holds one poll answer as four strings (key, text, percentage and colour) and moves them through
 * a Parcel. PollArray writes and reads these records inside its own parcel, so the four-string
 * order here is part of PollArray's layout too.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollOption(
    var optionKey: String,
    var optionValue: String,
    var percentage: String,
    var color: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionKey)
        parcel.writeString(optionValue)
        parcel.writeString(percentage)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollOption> {
        override fun createFromParcel(parcel: Parcel): PollOption {
            return parcel.run {
                // Reads in write order; each !! throws on a null string.
                PollOption(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<PollOption?> {
            return arrayOfNulls(size)
        }
    }

}
