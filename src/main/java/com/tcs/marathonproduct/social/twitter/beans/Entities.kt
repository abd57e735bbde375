/*
 * Makes a list of Media parcelable as a length-prefixed sequence: the size is written first, then
 * each item. CREATOR reads that size and rebuilds the list in the same order.
 */
package com.tcs.marathonproduct.social.twitter.beans

import android.os.Parcel
import android.os.Parcelable

data class Entities (
    var media : List<Media>
) : Parcelable{

    // Writes the item count followed by each item.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(media.size)
        for (item in media) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Entities> {
        override fun createFromParcel(parcel: Parcel): Entities {
            var count = parcel.readInt()
            val list = ArrayList<Media>(count)
            while (count != 0) {
                // Each call consumes one Media's four strings, so a count of 2 reads eight strings
                // before the list is returned.
                list.add(Media.CREATOR.createFromParcel(parcel))
                count--
            }
            return Entities(list)
        }

        override fun newArray(size: Int): Array<Entities?> {
            return arrayOfNulls(size)
        }
    }
}
