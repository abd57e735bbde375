/*
 * Makes a record of four strings parcelable, writing media_url, url, display_url and expanded_url
 * in that fixed order. CREATOR reads them back in the same order, and Entities calls it once per
 * list item.
 */
package com.tcs.marathonproduct.social.twitter.beans

import android.os.Parcel
import android.os.Parcelable

data class Media (
    var media_url : String?,
    var url : String?,
    var display_url : String?,
    var expanded_url : String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(media_url)
        parcel.writeString(url)
        parcel.writeString(display_url)
        parcel.writeString(expanded_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            // Read order must match writeToParcel; expanded_url is non-null, so a null read there
            // throws through !!.
            return Media(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
