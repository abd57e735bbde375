/*
 * Holds a nullable Status and a nullable list of TemplateList entries as a Parcelable.
 * writeToParcel writes the status before the list, each behind a 1/0 flag. The parcel constructor,
 * called via CREATOR, must read them in exactly that order, or the list flag would be taken from
 * the Status bytes.
 */
package com.tcs.marathonproduct.cheercardsnative.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.Status

data class DaldeTiaTemplateResponse(
    var status: Status? = null,
    var templateList: ArrayList<TemplateList>? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag; the list is written as its size followed by each template.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Status.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // Example: a null status and one template give 0, 1, 1, and then that template's id
            // and src strings.
            val size = parcel.readInt()
            val list = ArrayList<TemplateList>(size)
            repeat(size) { list.add(TemplateList.CREATOR.createFromParcel(parcel)) }
            list
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val currentStatus = status
        if (currentStatus != null) {
            parcel.writeInt(1)
            // Status writes its own fields here, and Status.CREATOR must read back the same fields
            // so that the list flag that follows lines up.
            currentStatus.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val list = templateList
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (template in list) {
                template.writeToParcel(parcel, 0)
            }
        } else {
            // A null list writes only 0, while an empty list writes 1 then 0, so the two stay
            // distinct after a round trip.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DaldeTiaTemplateResponse> {
        override fun createFromParcel(parcel: Parcel): DaldeTiaTemplateResponse {
            return DaldeTiaTemplateResponse(parcel)
        }

        override fun newArray(size: Int): Array<DaldeTiaTemplateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
