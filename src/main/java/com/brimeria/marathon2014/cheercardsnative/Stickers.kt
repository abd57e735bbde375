/*
 * A sticker view that the user can drag around inside a parent view. Each constructor inflates the
 * sticker layout into this ConstraintLayout. setStickerImage loads a url into the image with Glide
 * and wires up touch, parent bounds and the remove button. Drags do nothing until setStickerImage
 * has run, because parentView stays null until then. onTouch moves the view by changing its
 * RelativeLayout margins, so the view must sit in a RelativeLayout. After each event it refreshes
 * the per-edge flags and shows a toast for each edge newly crossed.
 */
package com.brimeria.marathon2014.cheercardsnative

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.util.Preconditions

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.tcs.nychalf2014.R

class Stickers : ConstraintLayout, View.OnTouchListener {

    /**
     * Raw screen point of the previous touch event, set on ACTION_DOWN. A MOVE that arrives before
     * any DOWN would read it uninitialized and throw.
     */
    private lateinit var lastPoint: Point
    /**
     * Clicking this view reports this sticker to the RemoveListener given in setStickerImage.
     */
    private var removeView: ImageView? = null
    private var stickerView: ImageView? = null
    /**
     * Stored by initViews, which every constructor calls, and used for the toasts and the Glide
     * request.
     */
    private var context: Context? = null
    /**
     * Bounds that dragging is limited to. While it is null, onTouch consumes events but ignores
     * them.
     */
    private var parentView: View? = null
    /** The remove handle and the bordered box, both hidden from a saved card. */
    val stickerHandler: View? get() = removeView
    var stickerLayout: View? = null
    /**
     * These four flags hold the edge state from the previous event, one per side.
     */
    private var outTop: Boolean = false
    private var outLeft: Boolean = false
    private var outRight: Boolean = false
    private var outBottom: Boolean = false


    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Inflating with this as root makes the found views children of the sticker, so the
     * findViewById lookups below succeed.
     */
    fun initViews(context: Context) {
        this.context = context
        View.inflate(context, R.layout.cheer_card_sticker, this)
        removeView = findViewById(R.id.iv_remove)
        stickerView = findViewById(R.id.iv_sticker)
        stickerLayout = findViewById(R.id.cl_sticker_layout)
    }


    override fun onTouch(view: View, event: MotionEvent): Boolean {

        parentView?.let {
            // Raw coordinates are relative to the screen, so the delta does not shift as the view
            // itself moves under the finger.
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            val currentPoint = Point(x, y)

            // Masking strips the pointer-index bits. Only DOWN and MOVE change state; other
            // actions go straight to the edge check.
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    lastPoint = currentPoint
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: lastPoint (100,200) and a touch at (110,195) give dx = 10 and dy =
                    // -5.
                    val dx = currentPoint.x - lastPoint.x
                    val dy = currentPoint.y - lastPoint.y
                    val distance = Point(dx, dy)
                    val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                    // Each axis is checked on its own, and a step that would leave the parent is
                    // dropped rather than clamped. Example: leftMargin 0, view width 100, parent
                    // width 300. A dx of -5 is rejected; a dx of 10 gives leftMargin 10.
                    if (layoutParams.leftMargin + distance.x >= 0 &&
                            layoutParams.leftMargin + distance.x + view.measuredWidth <= it.measuredWidth)
                        layoutParams.leftMargin += distance.x

                    if (layoutParams.topMargin + distance.y >= 0 &&
                            layoutParams.topMargin + distance.y + view.measuredHeight <= it.measuredHeight)
                        layoutParams.topMargin += distance.y
                    // Right and bottom margins are recomputed so that the margins plus the view
                    // size fill the parent. Example: parent width 300, left 10, view width 100
                    // gives right 190.
                    layoutParams.rightMargin = it.measuredWidth - layoutParams.leftMargin - view.measuredWidth
                    layoutParams.bottomMargin = it.measuredHeight - layoutParams.topMargin - view.measuredHeight
                    view.layoutParams = layoutParams
                    // This updates even when an axis was rejected, so each delta covers only one
                    // event.
                    lastPoint = currentPoint
                }
            }
            // Edge flags are saved in fields, so each edge toast fires only when its flag turns on,
            // not on every event.
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            // These checks read the current params, so they also catch margins that were set
            // outside the parent before the drag began.
            val outTop = layoutParams.topMargin < 0
            val outLeft = layoutParams.leftMargin < 0
            val outBottom = layoutParams.topMargin + view.measuredHeight > it.measuredHeight
            val outRight = layoutParams.leftMargin + view.measuredWidth > it.measuredWidth
            if (outLeft && !this.outLeft) {
                Toast.makeText(context, "OUT Left", Toast.LENGTH_SHORT).show()
            }
            if (outTop && !this.outTop) {
                Toast.makeText(context, "OUT Top", Toast.LENGTH_SHORT).show()
            }

            if (outBottom && !this.outBottom) {
                Toast.makeText(context, "OUT Bottom", Toast.LENGTH_SHORT).show()
            }
            if (outRight && !this.outRight) {
                Toast.makeText(context, "OUT Right", Toast.LENGTH_SHORT).show()
            }
            this.outTop = outTop
            this.outLeft = outLeft
            this.outBottom = outBottom
            this.outRight = outRight

        }
        // Returning true for every event keeps the whole gesture on this view, even while
        // parentView is null.
        return true
    }

    fun setStickerImage(url: String?, rlParent: View, removeListener: RemoveListener) {
        setOnTouchListener(this)
        parentView = rlParent
        // The listener receives this sticker, so the caller knows which one to remove.
        removeView?.setOnClickListener { removeListener.onRemove(this) }
        context?.let { context ->
            stickerView?.let { imageView ->
                // Drawable request for the url, 300 ms cross-fade and a placeholder image
                val requestBuilder = Glide.with(context).asDrawable()
                requestBuilder.load(url)
                val transitionOptions = DrawableTransitionOptions()
                // With cross-fade disabled, the placeholder is not faded out; the loaded image
                // fades in over it for 300 ms.
                val crossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()
                Preconditions.checkNotNull(crossFadeFactory, "Argument must not be null")
                transitionOptions.transition(crossFadeFactory)
                Preconditions.checkNotNull(transitionOptions, "Argument must not be null")
                requestBuilder.transition(transitionOptions)
                // With DiskCacheStrategy.NONE, nothing is written to the disk cache. The
                // placeholder shows until the image arrives.
                requestBuilder.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.gallery_default_image))
                        .into(imageView)
            }
        }
    }

    /**
     * Implemented by the owner of the sticker to react when its remove button is clicked.
     */
    interface RemoveListener {
        fun onRemove(obj: Stickers)
    }
}
