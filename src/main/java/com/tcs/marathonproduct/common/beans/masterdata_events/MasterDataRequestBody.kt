/*
 * Carries a single marathon name as a request body, parcelled as one string.
 */
package com.tcs.marathonproduct.common.beans.masterdata_events

import android.os.Parcel
import android.os.Parcelable

data class MasterDataRequestBody(
        private val marathonName: String
) : Parcelable {
    /**
     * The non-null assertion throws NullPointerException if the parcel holds a null string here;
     * writeToParcel always writes the non-null marathonName, so a round trip succeeds.
     */
    private constructor(source: Parcel) : this(
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(marathonName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterDataRequestBody> = object : Parcelable.Creator<MasterDataRequestBody> {
            override fun createFromParcel(source: Parcel): MasterDataRequestBody = MasterDataRequestBody(source)
            override fun newArray(size: Int): Array<MasterDataRequestBody?> = arrayOfNulls(size)
        }
    }
}
