/*
 * Holds a tag name and value pair, and both default to null.
 */
package com.tcs.marathonproduct.landing_page.beans

data class Module(

    var tag_name: String? = null,
    var value: String? = null
)
