/*
 * Holds eight mutable, non-null string fields that describe a download, with no serialization
 * annotations.
 */
package com.tcs.marathonproduct.landing_page.beans

data class Download(
    var uid : String,
    var platform : String,
    var deviceinfo : String,
    var version : String,
    var OSVersion : String,
    var region : String,
    var isParticipant : String,
    var marathonName : String
)
