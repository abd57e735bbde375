/*
 * Shows a selfie image passed in by URI and lets the user slide up a horizontal strip of frames
 * with a preview, tap the crop area to slide it back down, and share the framed result as a JPEG
 * through a chooser. onCreate finds the views, tints the toolbar and sets up the swipe listener,
 * and onStart loads the image. slideUp and onClick switch the same state in opposite directions:
 * frame strip and preview visibility, the crop's touch flag and click listener, and the swipe
 * hint. Analytics events are logged only while a connection is reported.
 */
package com.brimeria.marathon2014.camera_frames

import app.analytics.AnalyticsTracker
import app.analytics.ButtonEvent
import app.analytics.ConnectivityChecker
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.setupActionBarTitle
import app.selfie.CropLayoutListener
import app.selfie.FrameSelectedHandler
import app.selfie.StartAnimationRunnable
import app.selfie.SwipeToTopListener
import app.selfie.frame.FrameAdapter
import app.selfie.swipe.SwipeTouchListener
import app.settings2.PrefValuesKt.withNewSuffix

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brimeria.marathon2014.camera_frames.util.TouchableWrapper
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.nychalf2014.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener, but it is attached to crop only while the frame strip is shown.
 */
class SelfieActivity: BaseActivity(), View.OnClickListener {


    /**
     * Content URI of the most recent JPEG written for sharing. It stays set across share taps, so
     * it outlives a single menu selection.
     */
    var shareUri: Uri? = null
    /**
     * View captured for sharing, so the shared image holds whatever crop draws, frame included.
     */
    lateinit var crop: TouchableWrapper
    lateinit var selfieView: ImageView
    lateinit var selfieFrame: ImageView
    lateinit var frames: RecyclerView
    lateinit var swipeUp: LinearLayout
    lateinit var selfiePreview: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selfie)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val clToolbar = findViewById<ConstraintLayout>(R.id.cl_toolbar)
        setSupportActionBar(toolbar)

        var actionBar: ActionBar? = supportActionBar
        actionBar?.let {
            setupActionBarTitle(this, resources.getString(R.string.heading_selfie), it)
            toolbar.setBackgroundResource(R.color.colorPrimarytoolbar)

            it.setDisplayShowTitleEnabled(true)
            // show back button on toolbar
            it.setDisplayHomeAsUpEnabled(true)
        }

        // SRC_ATOP paints white over the icon's opaque pixels and keeps its transparency, so the
        // icon shape stays.
        val colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.SRC_ATOP
        )

        // Only direct ImageButton children of the toolbar are tinted. Views nested deeper are not
        // searched.
        val nav = toolbar.childCount
        (0 until nav).forEach { i ->
            val child = toolbar.getChildAt(i)
            if (child is ImageButton) {
                child.colorFilter = colorFilter
            }
        }

        val toolbarGif = clToolbar.findViewById<ImageView>(R.id.iv_toolbar_gif)
        toolbarGif.visibility = View.GONE

        crop = findViewById(R.id.cl_crop)
        selfieView = findViewById(R.id.iv_selfie_view)
        selfieFrame = findViewById(R.id.iv_selfie_frame)
        frames = findViewById(R.id.rv_frames)
        swipeUp = findViewById(R.id.ll_swipe_up)
        selfiePreview = findViewById(R.id.iv_selfie_preview)


        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.bounce)

        val text = findViewById<TextView>(R.id.tv_swipe_up)

        // A Handler built here uses the main thread's looper, so the animation starts about 1000
        // ms later on the UI thread.
        Handler().postDelayed(StartAnimationRunnable(text, fadeIn), 1000)


        val moviesLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        frames.layoutManager = moviesLayoutManager

        val context = requireContext()
        val mAdapter = FrameAdapter(context, FrameSelectedHandler(context, this))

        frames.adapter = mAdapter


        // The listener is not kept in a field. If assigning it throws ClassCastException, the
        // error is swallowed and the swipe area gets no listener.
        SwipeTouchListener(swipeUp).apply {
            try {
                listener = SwipeToTopListener(this@SelfieActivity)
            } catch (ex: ClassCastException) {
                // ignored
            }
        }
    }

    companion object {
        @JvmStatic
        fun slideUp(activity: SelfieActivity) {
            // Same connectivity gate used for every analytics call in this class.
            if (ConnectivityChecker.isConnected(activity.requireContext())) {
                AnalyticsTracker.logCmsScreenView(activity, ButtonEvent.Android_Selfie_Slide_up)
            }

            activity.frames.visibility = View.VISIBLE
            // Added after the strip is made visible, so it fires on the layout pass that includes
            // the strip.
            activity.frames.viewTreeObserver.addOnGlobalLayoutListener(CropLayoutListener(activity))

            // captureView returns null when selfieView has not been measured yet. In that case the
            // preview is neither loaded nor shown.
            activity.captureView(activity.selfieView)?.let { bitmap ->
                val slide = Glide.with(activity.requireContext()).asBitmap().load(bitmap)
                slide.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(activity.selfiePreview)
                activity.selfiePreview.visibility = View.VISIBLE
            }


            // Enabled here and turned off again in onClick, so a tap on crop only collapses the
            // strip while it is expanded.
            activity.crop.isCanTouch = true
            activity.crop.setOnClickListener(activity)

            activity.swipeUp.visibility = View.GONE
        }
    }

    fun captureView(view: View): Bitmap? {
        try {
            // RGB_565 drops alpha and uses 2 bytes per pixel, so a 1080 by 1080 view takes
            // 2,332,800 bytes. A zero width or height makes createBitmap throw, which is caught
            // below and gives null.
            val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(returnedBitmap)
            view.draw(canvas)
            return returnedBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onClick(view: View?) {
        // Only the crop container is handled. Clicks from any other view are ignored.
        when (view?.id) {
            R.id.cl_crop -> {
                if (ConnectivityChecker.isConnected(requireContext())) {
                    AnalyticsTracker.logCmsScreenView(this, ButtonEvent.Android_Selfie_Slide_down)
                }
                frames.visibility = View.GONE
                selfiePreview.visibility = View.GONE
                // Zeroing the margins and assigning the params back requests a new layout, so crop
                // again fills its constraints.
                val clCrop = crop.layoutParams as ConstraintLayout.LayoutParams
                clCrop.leftMargin = 0
                clCrop.rightMargin = 0
                clCrop.bottomMargin = 0
                crop.layoutParams = clCrop

                crop.isCanTouch = false
                crop.setOnClickListener(null)
                swipeUp.visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.selfie_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow closes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_share -> {

                // Captures crop rather than selfieView, so the chosen frame is part of the shared
                // image.
                captureView(crop)?.let { bitmap ->
                    val fileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_"
                    val imageFile = File.createTempFile(fileName, ".jpg", externalCacheDir)

                    // The URI is made before any bytes are written. The authority must match a
                    // FileProvider that covers the external cache directory.
                    shareUri = FileProvider.getUriForFile(requireContext(), "com.tcs.nychalf2014.provider", imageFile)

                    try {
                        val fileOutPutStream: OutputStream = FileOutputStream(imageFile)
                        fileOutPutStream.use {
                            // Quality 100 is the top JPEG setting. use closes the stream even when
                            // compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutPutStream)
                            fileOutPutStream.flush()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A partly written file is not shared.
                        shareUri = null
                        Toast.makeText(this, R.string.camera_file_access_error, Toast.LENGTH_SHORT).show()
                    }
                } ?: run {
                    Toast.makeText(this, R.string.camera_file_access_error, Toast.LENGTH_SHORT).show()
                }

                // Logged whether or not a file was written.
                if (ConnectivityChecker.isConnected(requireContext())) {
                    AnalyticsTracker.logCmsScreenView(this, ButtonEvent.Android_Selfie_Slide_share)
                }

                // shareUri is a field. If capture returned null, it still holds the URI from an
                // earlier share in this activity, or null, in which case nothing is sent. A failed
                // write leaves it null.
                shareUri?.let { shareUri ->
                    val storeUrl = PreferenceStore.getDecryptedString(this, withNewSuffix("combined_storeURL"))
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "image/*"

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.selfie_card_share_msg) + "\n" + storeUrl)
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                    // Without this flag the receiving app could not open the content URI.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.common_choose_an_app)))
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Logs a screen view on every resume, not only on first creation, as long as a connection is
     * reported.
     */
    override fun onResume() {
        super.onResume()
        if (ConnectivityChecker.isConnected(requireContext())) {
            AnalyticsTracker.logCmsScreenView(this, ScreenName.Android_Selfie_Screen)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on each return to the foreground. The drawable check stops the image from
        // being reloaded once it is set.
        if (intent != null && intent.hasExtra("imageUri")) {
            val imageUri = intent.getStringExtra("imageUri")

            if (selfieView.drawable == null) {
                // The same default image is shown while loading and if loading fails.
                Glide.with(this).load(Uri.parse(imageUri))
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.gallery_default_image).error(R.drawable.gallery_default_image))
                        .into(selfieView)
            }

        }
    }
}
