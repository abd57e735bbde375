/*
 * Handles the two buttons of the update dialog that LandingFragment.showUpdateDialog builds.
 * Action 0 closes the dialog and opens the stored store URL. Action 1 closes it and records the
 * refusal, which stops onViewCreated from offering the dialog again.
 */
package app.landing

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.PreferenceStore
import app.analytics.toNewLabel

/**
 * Click listener for Update dialog
 */
class UpdateDialogClickListener(private val action: Int, private val fragment: LandingFragment) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        // The action code is fixed at construction: 0 for the yes button, 1 for the no button.
        when(action) {
            0 -> {
                // close the dialog
                if (fragment.updateDialog != null) {
                    if (fragment.updateDialog!!.isShowing) {
                        fragment.updateDialog!!.dismiss()
                    }
                }
                // redirect to play store
                try {
                    // The URL is read decrypted under the relabeled key, and a failure to launch
                    // it is printed instead of ending the click.
                    val redirectToAppStore = PreferenceStore.getDecryptedString(
                            fragment.hostActivity,
                            toNewLabel("android_playstore_url")
                    ) ?: ""
                    val intent = Intent(
                            Intent.ACTION_VIEW, Uri.parse(redirectToAppStore)
                    )
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Only this branch stores update_available_popup_shown.
            1 -> {
                // close the dialog
                if (fragment.updateDialog != null) {
                    if (fragment.updateDialog!!.isShowing) {
                        fragment.updateDialog!!.dismiss()
                    }
                }
                // save preference
                PreferenceStore.putBoolean(fragment.hostActivity, "update_available_popup_shown", true)
            }
            else -> throw NullPointerException()
        }
    }
}
