/*
 * Immutable holder for a success flag, a challenge timestamp string and a package name.
 */
package com.tcs.marathonproduct.runner_name_wall.beans

data class RecaptchaVerifyResponse(
        val apk_package_name: String,
        val challenge_ts: String,
        val success: Boolean
)
