/*
 * Holds a template's id and src strings as a Parcelable. writeToParcel writes id then src, and the
 * parcel constructor reads them in that order, so null strings come back as null.
 */
package com.tcs.marathonproduct.cheercardsnative.beans

import android.os.Parcel
import android.os.Parcelable

data class TemplateList(
    var id: String? = null,
    var src: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep id before src, because DaldeTiaTemplateResponse reads each element back through
        // CREATOR.
        parcel.writeString(id)
        parcel.writeString(src)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateList> {
        override fun createFromParcel(parcel: Parcel): TemplateList {
            return TemplateList(parcel)
        }

        override fun newArray(size: Int): Array<TemplateList?> {
            return arrayOfNulls(size)
        }
    }
}
