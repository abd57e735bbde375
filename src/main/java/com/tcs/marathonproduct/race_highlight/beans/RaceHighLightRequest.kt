package com.tcs.marathonproduct.race_highlight.beans

/** Body of RaceDayHighlights: the marathon and the language the highlights are asked for. */
data class RaceHighLightRequest(
        var marathonName: String?,
        var lang: String?
)
