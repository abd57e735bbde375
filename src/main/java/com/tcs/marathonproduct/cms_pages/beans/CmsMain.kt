/*
 * Parcels a CMS page as an optional Status followed by an optional list of CommonEventBean. Each
 * nullable field is written as an int flag (0 for null, 1 for present) followed by its data, and
 * the reader consumes them in the same order. The order here is status first and list second, the
 * reverse of CommonCmsResponse, so the two layouts cannot read each other's parcels.
 */
package com.tcs.marathonproduct.cms_pages.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.CommonEventBean
import com.tcs.marathonproduct.common.beans.Status

data class CmsMain(
        var status: Status?,
        var eventList: ArrayList<CommonEventBean>?)
    : Parcelable {

    companion object CREATOR : Parcelable.Creator<CmsMain> {
        override fun createFromParcel(parcel: Parcel): CmsMain {

            return CmsMain(
                    if(parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        // Items are stored back to back after the count, without per-item markers
                        var size = parcel.readInt()
                        val list = ArrayList<CommonEventBean>(size)
                        // For example, a count of 2 makes two CommonEventBean.CREATOR reads, each
                        // consuming exactly the bytes that bean's writeToParcel wrote.
                        while (size != 0) {
                            list.add(CommonEventBean.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    })

        }

        override fun newArray(size: Int): Array<CmsMain?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Status must go first here, because createFromParcel's first readInt is taken as the
        // status flag.
        if(status != null){
            parcel.writeInt(1)
            status?.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }

        // A local copy allows a smart cast to non-null, which the mutable property would not
        // allow.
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


    }

    override fun describeContents(): Int {
        return 0
    }


}
