/*
 * A Parcelable data holder written by hand. writeToParcel and createFromParcel must keep the same
 * field order, qID then optionKey, or the two values would swap on the way back.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * One answer of a submitted poll: the question id and the key of the chosen option. Gson sends
 * the property names, as in PollArray and PollOption.
 */
data class Result(
    var qID: String? = null,
    var optionKey: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qID)
        parcel.writeString(optionKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            // A null in either field survives the round trip, because writeString and readString
            // both carry null.
            return Result(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
