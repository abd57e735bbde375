/*
 * finishAffinity closes this activity along with those below it in the task that share its
 * affinity.
 */
package com.brimeria.marathon2014.common.activty_drawer

import android.app.Activity

/**
 * Back while home is the selected entry but the home screen is not the one showing (for example
 * when only an outside page was opened): as on the home screen, Back leaves the app.
 */
object HomeBackHandler {
    fun handle(activity: Activity) {
        activity.finishAffinity()
    }
}
