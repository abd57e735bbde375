/*
 * Carries a uuid, an optional list of Result entries and a marathon name, and flattens them into a
 * Parcel. The list goes behind a presence flag and a size, so createFromParcel can tell a null
 * list from an empty one and knows how many Result records to read.
 */
package com.tcs.marathonproduct.poll.beans

import android.os.Parcel
import android.os.Parcelable

data class PollRequestBody(
    var uuid: String? = null,
    var results: ArrayList<Result>? = null,
    var marathonName: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(uuid)
            // presence flag, then size and items
            results?.let { resultList ->
                writeInt(1)
                // Example: an empty list writes 1 then 0; a null list writes only 0.
                writeInt(resultList.size)
                resultList.forEach {
                    it.writeToParcel(this, 0)
                }
            } ?: writeInt(0)
            writeString(marathonName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollRequestBody> {
        override fun createFromParcel(parcel: Parcel): PollRequestBody {
            return parcel.run {
                val uuid = readString()
                val resultList = if (readInt() != 0) {
                    arrayListOf<Result>().apply {
                        repeat(readInt()) {
                            // this@run is needed because inside apply, this is the ArrayList, not
                            // the Parcel.
                            add(Result.createFromParcel(this@run))
                        }
                    }
                } else null
                PollRequestBody(
                    uuid,
                    resultList,
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PollRequestBody?> {
            return arrayOfNulls(size)
        }
    }


}
