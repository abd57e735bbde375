/*
 * Handles a tap on a gallery item: notifies the adapter's listener, marks and redraws the
 * selection, stores the tapped index and sets the flag TemplateFrameFragment checks before
 * Continue.
 */
package app.play.gallery

import android.content.Context
import android.view.View

import app.crypto.EncryptionHelper
import app.analytics.PreferenceStore

class FrameClickListener(
    private val adapter: VideoGalleryAdapter,
    params: VideoGalleryAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The index comes from the view's tag and must be an Int; the highlight uses the
        // constructor's position.
        val mIndex: Int = v?.tag as Int
        adapter.listener.onItemClick(adapter.videos[mIndex], mIndex)

        adapter.run {
            selectedPosition = position
            selected = true
            notifyDataSetChanged()
        }

        adapter.context.run {
            getSharedPreferences(packageName, Context.MODE_PRIVATE).run {
                val indexKey = EncryptionHelper.getInstance()
                    .encryptSHA256("TEMPLATE_VIDEO_FRAME_SELECTED")
                edit().putInt(indexKey, mIndex).apply()
            }
        }
        PreferenceStore.putBoolean(adapter.context, "template_video_frame_Selection", true)
    }

}
