/*
 * Plain holder for a Status and a token string, both optional.
 */
package com.tcs.marathonproduct.landing_page.beans

import com.tcs.marathonproduct.common.beans.Status

data class TokenOutput(
    var status: Status? = null,
    var token: String? = null
)
