/*
 * Sets the crop view's margins from the frames view's height once layout has run, so the crop area
 * follows the frame size.
 */
package app.selfie

import android.content.res.Resources
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimeria.marathon2014.camera_frames.SelfieActivity

class CropLayoutListener(
	private val activity : SelfieActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

	override fun onGlobalLayout() {
		val size = activity.frames.height
		// Removed right away, so the margins are set only once.
		activity.frames.viewTreeObserver.removeOnGlobalLayoutListener(this)
		// 40 dp in pixels; for example, a height of 300 at density 2 gives 380, so each side
		// margin is 190 and the bottom margin is 380.
		val padding = (40 * Resources.getSystem().displayMetrics.density).toInt()

		val totalSize = size + padding

		if (totalSize > 0) {
			val param = activity.crop.layoutParams as ConstraintLayout.LayoutParams
			param.rightMargin = totalSize / 2
			param.leftMargin = totalSize / 2
			param.bottomMargin = totalSize
			activity.crop.layoutParams = param
		}
	}
}
