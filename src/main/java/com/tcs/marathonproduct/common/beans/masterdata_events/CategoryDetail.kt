/*
 * Holds one race category's identifiers and record entry, filled by Gson from the JSON keys named
 * in SerializedName, and passed between Android components as a Parcel of five strings;
 * writeToParcel and the private constructor must keep the same field order.
 */
package com.tcs.marathonproduct.common.beans.masterdata_events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryDetail(
        @Expose
        @SerializedName("id")
        var id: String? = null,
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("raceId")
        var raceId: String? = null,
        @Expose
        @SerializedName("recordTime")
        var recordTime: String? = null,
        @Expose
        @SerializedName("recordName")
        var recordName: String? = null
) : Parcelable {
    /**
     * Reads the five strings in declaration order, matching writeToParcel; MasterDatum calls this
     * through CREATOR with no presence flag before it, so every category entry it writes must be
     * non-null.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(raceId)
        writeString(recordTime)
        writeString(recordName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryDetail> = object : Parcelable.Creator<CategoryDetail> {
            override fun createFromParcel(source: Parcel): CategoryDetail = CategoryDetail(source)
            override fun newArray(size: Int): Array<CategoryDetail?> = arrayOfNulls(size)
        }
    }
}
