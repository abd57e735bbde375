/*
 * Wraps an optional list of StickerList entries as a Parcelable. writeToParcel writes a presence
 * flag, the count and then each entry, and the parcel constructor, reached through CREATOR, reads
 * them back in the same order, so the two must change together.
 */
package com.tcs.marathonproduct.cheercardsnative.beans

import android.os.Parcel
import android.os.Parcelable

data class DaldeTiaStickersResponse(
    var stickerList: ArrayList<StickerList>? = null
) : Parcelable {
    // A presence flag precedes the list; the list is written as its size followed by each sticker.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Example: a list of two stickers is laid out as 1, 2, and then two id/src string
            // pairs.
            val size = parcel.readInt()
            val list = ArrayList<StickerList>(size)
            repeat(size) { list.add(StickerList.CREATOR.createFromParcel(parcel)) }
            list
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = stickerList
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (sticker in list) {
                sticker.writeToParcel(parcel, 0)
            }
        } else {
            // An empty list writes 1 then 0 and reads back as an empty list; only a null list
            // writes 0 alone.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DaldeTiaStickersResponse> {
        override fun createFromParcel(parcel: Parcel): DaldeTiaStickersResponse {
            return DaldeTiaStickersResponse(parcel)
        }

        override fun newArray(size: Int): Array<DaldeTiaStickersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
