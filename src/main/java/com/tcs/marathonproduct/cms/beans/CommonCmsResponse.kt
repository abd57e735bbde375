/*
 * Carries a CMS result made of an optional list of CommonEventBean, a distance, a percentage and
 * an optional Status between Android components as a Parcelable. writeToParcel writes the list,
 * then distance, then percentage, then status. createFromParcel reads them back in that same
 * order, so a change to either side must be mirrored in the other.
 */
package com.tcs.marathonproduct.cms.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.marathonproduct.common.beans.Status

data class CommonCmsResponse(
        var eventList : ArrayList<CommonEventBean>? = null,
        var distance : Int = 0,
        var percentage : Int = 0,
        var status: Status? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommonCmsResponse> {
        override fun createFromParcel(parcel: Parcel): CommonCmsResponse {
            return CommonCmsResponse(
                    if(parcel.readInt() == 0) null else {
                        // Items are stored back to back after the count, without per-item markers
                        var size = parcel.readInt()
                        val list = ArrayList<CommonEventBean>(size)
                        // Counts down from the stored count, so a count of 3 reads three beans in
                        // a row. A flag of 1 followed by a count of 0 gives an empty list rather
                        // than null.
                        while (size != 0) {
                            list.add(CommonEventBean.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    },
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CommonCmsResponse?> {
            return arrayOfNulls<CommonCmsResponse>(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Copied to a local val because the property is a var, which Kotlin will not smart-cast to
        // non-null.
        val eventList = this.eventList
        if(eventList != null){
            parcel.writeInt(1)
            parcel.writeInt(eventList.size)
            for (bean in eventList) {
                bean.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }


        // These two ints carry no presence flag; they are read by the two plain readInt calls
        // between the list and the status.
        parcel.writeInt(distance)
        parcel.writeInt(percentage)


        if(status != null){
            parcel.writeInt(1)
            // Status follows its 1 flag directly, which is what lets the reader call
            // Status.CREATOR only when the flag is nonzero.
            status?.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }


    }

    override fun describeContents(): Int {
        return 0
    }


}
