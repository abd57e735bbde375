/*
 * Gson fills this from JSON keys "status" and "Places", pairing a response status with the
 * geofence places.
 */
package com.tcs.marathonproduct.landing_page.beans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tcs.marathonproduct.common.beans.Status

/**
 * Both fields are non-null types, but Gson can still leave either one null when its key is absent.
 */
data class GeofenceData (
    @Expose
    @SerializedName("status")
    var status: Status,
    @Expose
    @SerializedName("Places")
    var places: List<GeofencePlaces>
)
