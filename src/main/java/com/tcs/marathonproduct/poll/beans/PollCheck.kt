/*
 * Holds a marathon name, a language and a uuid and copies them through a Parcel in that order;
 * createFromParcel must read them in the same order.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollCheck(
    var marathonName: String?,
    var lang: String,
    var uuid: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marathonName)
        parcel.writeString(lang)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollCheck> {
        override fun createFromParcel(parcel: Parcel): PollCheck {
            // Only marathonName may read back as null; the !! reads throw if lang or uuid is null.
            return PollCheck(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PollCheck?> {
            return arrayOfNulls(size)
        }
    }


}
