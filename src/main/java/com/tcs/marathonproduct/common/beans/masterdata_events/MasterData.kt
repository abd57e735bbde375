/*
 * Wraps a response made of a Status plus a list of MasterDatum entries, built by Gson from the
 * status and masterData JSON keys. For Parcel transport, writeToParcel emits a flag before the
 * status, then the list size, then a flag and a body for each entry; the private constructor reads
 * the same sequence back, handing each present element to the Status or MasterDatum CREATOR.
 */
package com.tcs.marathonproduct.common.beans.masterdata_events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tcs.marathonproduct.common.beans.Status

data class MasterData(
        @Expose
        @SerializedName("status")
        var status: Status? = null,
        @Expose
        @SerializedName("masterData")
        var masterData: MutableList<MasterDatum?> = ArrayList()
) : Parcelable {
    /**
     * Example: a null status and a list of [datum, null] arrive as 0, 2, 1, the datum fields, 0,
     * which rebuilds a null status and a two-element list whose second element is null.
     */
    private constructor(source: Parcel) : this(
            if (source.readInt() != 0) Status.CREATOR.createFromParcel(source) else null,
            source.readInt().let { size ->
                ArrayList<MasterDatum?>(size).apply {
                    repeat(size) {
                        add(if (source.readInt() != 0) MasterDatum.CREATOR.createFromParcel(source) else null)
                    }
                }
            }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each nullable entry is preceded by a presence flag (1 = present, 0 = null)
        val currentStatus = status
        if (currentStatus != null) {
            writeInt(1)
            currentStatus.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeInt(masterData.size)
        for (datum in masterData) {
            if (datum != null) {
                writeInt(1)
                datum.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterData> = object : Parcelable.Creator<MasterData> {
            override fun createFromParcel(source: Parcel): MasterData = MasterData(source)
            override fun newArray(size: Int): Array<MasterData?> = arrayOfNulls(size)
        }
    }
}
