/*
 * Parcelable wrapper holding a single nullable marathon name.
 */
package com.tcs.marathonproduct.common.features.fun_fact.beans

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FunFactRequestBody(
    private val marathonName: String?
):Parcelable
