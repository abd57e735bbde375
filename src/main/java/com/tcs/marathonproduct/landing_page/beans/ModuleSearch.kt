/*
 * Has the same shape as Module, but its second field is named tag_value.
 */
package com.tcs.marathonproduct.landing_page.beans

data class ModuleSearch(

    var tag_name: String? = null,
    var tag_value: String? = null
)
