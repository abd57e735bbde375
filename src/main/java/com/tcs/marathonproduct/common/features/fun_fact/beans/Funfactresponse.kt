/*
 * Parcelable holder pairing a Status with an optional Data payload, both defaulting to null.
 */
package com.tcs.marathonproduct.common.features.fun_fact.beans

import android.os.Parcelable
import com.tcs.marathonproduct.common.beans.Status
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Funfactresponse(

	var status: Status? = null,

	var data: Data? = null
) : Parcelable
