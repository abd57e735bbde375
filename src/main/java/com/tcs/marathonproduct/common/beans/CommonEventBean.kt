/*
 * Parcels an event as nine strings, an optional CategoryDetail list, two more strings and an
 * optional CheckpointBean list, all in a fixed order. Each list is written as a flag (0 for null,
 * 1 for present), then a count, then the items one after another. createFromParcel rebuilds the
 * bean by calling the constructor with positional arguments read in that same order, so adding or
 * moving a field means changing writeToParcel, the read sequence and the constructor together.
 * Nested items rely on their own CREATORs consuming exactly what their writeToParcel produced.
 */
package com.tcs.marathonproduct.common.beans

import android.os.Parcel
import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail

data class CommonEventBean(
        var eventId: String? = null,
        var apiName:String? = null,
        var title: String? = null,
        var link: String? = null,
        var version: String? = null,
        var type: String? = null,
        var keyword: String? = null,
        var cmsURL: String? = null,
        var tagKey: String? = null,
        var categoryDetailList: List<CategoryDetail>? = null,
        var recordTime: String? = null,
        var recordName: String? = null,
        var splitDetails: ArrayList<CheckpointBean>? = null)
    : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommonEventBean> {
        override fun createFromParcel(parcel: Parcel): CommonEventBean {
            // Positional arguments map the reads to eventId, apiName, title, link, version, type,
            // keyword, cmsURL and tagKey in the order they were written.
            return CommonEventBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // Items are stored back to back after the count, without per-item markers
                        var size = parcel.readInt()
                        val list = ArrayList<CategoryDetail>(size)
                        // A count of 0 after a 1 flag yields an empty list; only a 0 flag yields
                        // null.
                        while (size != 0) {
                            list.add(CategoryDetail.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The same flag, count and items layout as the category list, but for
                        // CheckpointBean, each of which reads two strings.
                        var size = parcel.readInt()
                        val list = ArrayList<CheckpointBean>(size)
                        while (size != 0) {
                            list.add(CheckpointBean.CREATOR.createFromParcel(parcel))
                            size--
                        }
                        list
                    }
            )

        }

        override fun newArray(size: Int): Array<CommonEventBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(this.eventId)
        parcel.writeString(this.apiName)
        parcel.writeString(this.title)
        parcel.writeString(this.link)
        parcel.writeString(this.version)
        parcel.writeString(this.type)
        parcel.writeString(this.keyword)
        parcel.writeString(this.cmsURL)
        parcel.writeString(this.tagKey)

        // The property is a var, so it is copied to a local val to allow the smart cast to
        // non-null.
        val categoryDetailList = this.categoryDetailList
        if(categoryDetailList != null){
            parcel.writeInt(1)
            // The size is written before the items so that the reader knows how many
            // CategoryDetail entries to consume.
            parcel.writeInt(categoryDetailList.size)
            for (detail in categoryDetailList) {
                detail.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }

        // These two strings sit between the two lists, so they are read by the two readString
        // calls after the category list.
        parcel.writeString(this.recordTime)
        parcel.writeString(this.recordName)


        val splitDetails = this.splitDetails
        // The split list is written last, so it must also be read last in createFromParcel.
        if(splitDetails !=null){
            parcel.writeInt(1)
            parcel.writeInt(splitDetails.size)
            for (bean in splitDetails) {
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
