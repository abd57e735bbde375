/*
 * Wraps an optional Status and an optional list of PollArray questions and moves them through a
 * Parcel. Each part is preceded by a 1/0 presence flag, and the list also by its size;
 * createFromParcel reads them in the same order and returns null for any part flagged 0.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.Status

data class PollResponse(
    var status: Status?,
    var Array: ArrayList<PollArray>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            status?.let {
                writeInt(1)
                // Status writes its own fields; Status.CREATOR must read back exactly these, since
                // the list flag follows directly.
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            Array?.let { pollArray ->
                writeInt(1)
                writeInt(pollArray.size) //important to write size (as done in case of a list) for writing into parcel
                pollArray.forEach {
                    it.writeToParcel(this, 0)
                }
            } ?: writeInt(0)

        }
    }

    companion object CREATOR : Parcelable.Creator<PollResponse> {
        override fun createFromParcel(parcel: Parcel): PollResponse {
            return parcel.run {
                val pollStatus = if (readInt() != 0) {
                    Status.CREATOR.createFromParcel(this)
                } else null

                // Example: a status and two polls read as 1, status data, 1, 2, then two PollArray
                // records.
                val pollArray = if (readInt() != 0) {
                    arrayListOf<PollArray>().apply {
                        repeat(readInt()) {
                            add(PollArray.createFromParcel(this@run))
                        }
                    }
                } else null

                PollResponse(pollStatus, pollArray)
            }
        }

        override fun newArray(size: Int): Array<PollResponse?> {
            return arrayOfNulls(size)
        }
    }

}
