/*
 * Describes one poll question, its options and the chosen option, and flattens it into a Parcel in
 * a fixed order: two strings, an optional selected index, then the option count and each
 * PollOption.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollArray(
    var qID: String,
    var question: String,
    var selectedOption: Int? = -1,
    var options: ArrayList<PollOption>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(qID)
            writeString(question)

            // presence flag followed by the value
            selectedOption?.let {
                // Example: selectedOption 2 writes 1 then 2; null writes only 0, which
                // createFromParcel turns back into null.
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PollArray> {
        override fun createFromParcel(parcel: Parcel): PollArray {
            return parcel.run {

                PollArray(
                    readString()!!,
                    readString()!!,
                    if (readInt() != 0) readInt() else null,
                    arrayListOf<PollOption>().apply {
                        // Reads the count, then that many options; any order mismatch with
                        // writeToParcel shifts every later read.
                        repeat(readInt()) {
                            add(PollOption.createFromParcel(parcel))
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<PollArray?> {
            return arrayOfNulls(size)
        }
    }

}
