/*
 * Parcels a checkpoint as two nullable strings, name then id. writeToParcel and createFromParcel
 * must keep the same order, because the strings are read back by position.
 */
package com.tcs.marathonproduct.common.beans

import android.os.Parcel
import android.os.Parcelable

data class CheckpointBean(
        var name: String?,
        var id: String?) :Parcelable{

    companion object CREATOR : Parcelable.Creator<CheckpointBean>{
        override fun createFromParcel(parcel: Parcel): CheckpointBean {
            // Arguments are read positionally, so the first string becomes name and the second
            // becomes id, as written.
            return CheckpointBean(parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<CheckpointBean?> {
           return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.id)
    }

    override fun describeContents(): Int {
        return 0
    }


}
