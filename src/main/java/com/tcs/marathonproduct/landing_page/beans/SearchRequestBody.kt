/*
 * Carries the marathon name, language and platform; because the properties are private, callers
 * cannot read them back.
 */
package com.tcs.marathonproduct.landing_page.beans

data class SearchRequestBody(
    private val marathonName: String,
    private val lang: String,
    private val platform: String
)
