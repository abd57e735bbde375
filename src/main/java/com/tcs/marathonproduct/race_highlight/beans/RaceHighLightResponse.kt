package com.tcs.marathonproduct.race_highlight.beans

/**
 * One race-day highlight of the RaceDayHighlights reply (Gson reads the property names as keys).
 * Every field may be missing, so all are nullable.
 */
data class RaceHighLightResponse(
        var year: String? = null,
        var title: String? = null,
        var views: String? = null,
        var video_link: String? = null,
        var thumbnail: String? = null
)
