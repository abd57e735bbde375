/*
 * Pairs an optional status with an optional list of ModuleSearch entries.
 */
package com.tcs.marathonproduct.landing_page.beans

import com.tcs.marathonproduct.common.beans.Status

data class SearchKeys(

    var status: Status? = null,
    var dataList: ArrayList<ModuleSearch>? = null
)
