package com.tcs.marathonproduct.race_highlight.beans

import com.tcs.marathonproduct.common.beans.Status

/** Reply of RaceDayHighlights: status code "0" means the list is valid. */
data class RaceHighLightData(
        var status: Status? = null,
        var raceDayHighlights: List<RaceHighLightResponse>? = null
)
