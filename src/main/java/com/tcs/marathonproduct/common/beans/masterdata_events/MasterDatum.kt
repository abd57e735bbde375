/*
 * Describes one event, with its names, identifiers, a leaderboard value, distance text, and lists
 * of category and split details, mapped by Gson from the annotated JSON keys. Parceling writes
 * four strings, then the category list as a size followed by bare entries, then the split list as
 * a size followed by a presence flag and body per entry, then eventInKm; the private constructor
 * reads that exact sequence back, so the two must change together.
 */
package com.tcs.marathonproduct.common.beans.masterdata_events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class MasterDatum(
        @Expose
        @SerializedName("eventName")
        var eventName: String? = null,
        @Expose
        @SerializedName("apiName")
        var apiName: String? = null,
        @Expose
        @SerializedName("eventId")
        var eventId: String? = null,
        @Expose
        @SerializedName("leaderBoard")
        var leaderBoard: String? = null,
        @Expose
        @SerializedName("categoryDetails")
        var categoryDetails: MutableList<CategoryDetail> = ArrayList(),
        @Expose
        @SerializedName("splitDetails")
        var splitDetails: MutableList<SplitDetail?> = ArrayList(),
        @Expose
        @SerializedName("eventInKm")
        var eventInKm: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().let { size ->
                ArrayList<CategoryDetail>(size).apply {
                    // Category entries carry no presence flag because the list type forbids null;
                    // each entry is read through CategoryDetail.CREATOR.
                    repeat(size) { add(CategoryDetail.CREATOR.createFromParcel(source)) }
                }
            },
            source.readInt().let { size ->
                ArrayList<SplitDetail?>(size).apply {
                    repeat(size) {
                        // A 0 flag adds null in place; any other value reads a SplitDetail using
                        // the creator that parcelableCreator returns for that type.
                        add(if (source.readInt() != 0) parcelableCreator<SplitDetail>().createFromParcel(source) else null)
                    }
                }
            },
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(eventName)
        writeString(apiName)
        writeString(eventId)
        writeString(leaderBoard)
        writeInt(categoryDetails.size)
        for (detail in categoryDetails) {
            detail.writeToParcel(this, 0)
        }
        // Split entries may be null, so each one is preceded by a presence flag
        writeInt(splitDetails.size)
        for (split in splitDetails) {
            if (split != null) {
                writeInt(1)
                split.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
        // Written last so it lines up with the final readString in the constructor, after both
        // lists.
        writeString(eventInKm)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterDatum> = object : Parcelable.Creator<MasterDatum> {
            override fun createFromParcel(source: Parcel): MasterDatum = MasterDatum(source)
            override fun newArray(size: Int): Array<MasterDatum?> = arrayOfNulls(size)
        }
    }
}
