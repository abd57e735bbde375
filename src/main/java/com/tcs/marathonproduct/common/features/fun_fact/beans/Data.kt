/*
 * Gson-mapped, parcelable pair of a tag name and a string value, with both fields nullable and
 * defaulting to null.
 */
package com.tcs.marathonproduct.common.features.fun_fact.beans

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Data(

	@field:SerializedName("tag_name")
	@Expose
	var tagName: String? = null,

	@field:SerializedName("value")
	@Expose
	var value: String? = null
) : Parcelable
