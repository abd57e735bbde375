/*
 * Gson-mapped, parcelable pair of an id and a name, with both fields nullable and defaulting to
 * null.
 */
package com.tcs.marathonproduct.common.beans.masterdata_events

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SplitDetail(

	@field:SerializedName("id")
	@Expose
	var id: String? = null,

	@field:SerializedName("name")
	@Expose
	var name: String? = null
) : Parcelable
