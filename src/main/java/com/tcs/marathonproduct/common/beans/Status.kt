/*
 * Carries a code and message pair and writes it into an Android Parcel as two strings, which the
 * private Parcel constructor reads back in the same order through CREATOR.
 */
package com.tcs.marathonproduct.common.beans

import android.os.Parcel
import android.os.Parcelable

data class Status(
        var code: String? = null,
        var message: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must mirror the Parcel constructor, code first and then message; swapping either side
     * would exchange the two values after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(message)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = object : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel): Status =
                    Status(source)

            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }
    }
}
