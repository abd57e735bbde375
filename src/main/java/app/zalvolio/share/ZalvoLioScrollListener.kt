package app.zalvolio.share

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Hides the previous arrow at the first position and the next arrow at the last one, using the
 * first visible position.
 */
class ZalvoLioScrollListener(private val fragment: TemplateFrameFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val rvTemplateDetails = fragment.rvTemplateDetails
        val linearLayoutManager = rvTemplateDetails.layoutManager as LinearLayoutManager
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        if (position == 0) {
            fragment.ivPrev.visibility = View.INVISIBLE
        } else {
            fragment.ivPrev.visibility = View.VISIBLE
        }
        // With one item at position 0, both arrows end up hidden.
        if (position == fragment.mZalvoLioAdapter.itemCount - 1) {
            fragment.ivNext.visibility = View.INVISIBLE
        } else {
            fragment.ivNext.visibility = View.VISIBLE
        }
    }

}
