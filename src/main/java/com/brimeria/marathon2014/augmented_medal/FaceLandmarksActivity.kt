/*
 * Runs an ARCore augmented-faces scene that attaches a MedalFaceNode to each tracked face and lets
 * the user save a screenshot of the scene. onCreate rejects devices without ARCore capability or
 * OpenGL ES 3.0, sets up the toolbar, then registers a per-frame update listener. That listener
 * first services any pending capture request, then keeps nodesByFace in step with the session's
 * faces. The capture button only raises a flag and shows a progress bar; the next frame does the
 * pixel copy on a background thread, and onResume hides the bar again.
 */
package com.brimeria.marathon2014.augmented_medal

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.MenuItem
import android.view.PixelCopy
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.ScreenName
import app.analytics.setupActionBarTitle
import app.face.ar.MedalFaceNode
import app.face.ar.ScreenshotSaver
import com.google.ar.core.ArCoreApk
import com.google.ar.core.AugmentedFace
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.rendering.Renderable
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.nychalf2014.R
import unnamed.DialogDismissListener

class FaceLandmarksActivity : BaseActivity() {

    /**
     * Both lateinit views are set only in onCreate. An early finish() there skips onResume and
     * onPause, so those never read them uninitialised.
     */
    private lateinit var arFragment: FaceArFragment
    private lateinit var sceneView: ArSceneView
    @JvmField
    var popupDialog: Dialog? = null

    /**
     * Maps each tracked face to its node; entries are added on a face's first frame and removed
     * once its tracking stops.
     */
    private val nodesByFace: HashMap<AugmentedFace, MedalFaceNode> = HashMap()

    /**
     * Set by a button tap and cleared by the next frame update, so several taps before one frame
     * produce a single capture.
     */
    private var captureRequested = false


    /**
     * The toolbar home button also lands here through onOptionsItemSelected, so both paths reset
     * FaceArState before finishing.
     */
    override fun onBackPressed() {
        FaceArState.reset()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only UNSUPPORTED_DEVICE_NOT_CAPABLE stops the activity; any other availability value
        // continues into the setup below.
        if (ArCoreApk.getInstance().checkAvailability(this) ==
            ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE
        ) {
            Toast.makeText(this, "Augmented Faces requires ARCore", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val openGlVersionString = (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.deviceConfigurationInfo
            ?.glEsVersion
        // The GL version string is parsed as a number, so "2.0" gives 2.0 < 3.0 and finishes,
        // while "3.2" passes. A null string skips the check.
        if (openGlVersionString != null && java.lang.Double.parseDouble(openGlVersionString) < 3.0) {
            Toast.makeText(this, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                .show()
            finish()
            return
        }
        setContentView(R.layout.activity_regions)
        setContext(this)
        // The cast throws if the layout's face_fragment is not a FaceArFragment.
        arFragment = supportFragmentManager.findFragmentById(R.id.face_fragment) as FaceArFragment

        // Set the app bar as the action bar
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)

        // Update the title in the Titlebar
        val actionBar = supportActionBar
        if (actionBar != null) {
            setupActionBarTitle(
                applicationContext,
                resources.getString(R.string.heading_ar),
                actionBar
            )
            myToolbar.setBackgroundResource(R.color.colorPrimarytoolbar)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        val filter = PorterDuffColorFilter(
            ContextCompat.getColor(applicationContext, R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )
        // Only direct ImageButton children of the toolbar, such as the up button, are tinted
        // white.
        for (i in 0 until myToolbar.childCount) {
            val view = myToolbar.getChildAt(i)
            if (view is ImageButton) {
                view.colorFilter = filter
            }
        }
        val captureButton = findViewById<ImageButton>(R.id.button_refresh)
        captureButton.visibility = View.VISIBLE

        sceneView = arFragment.arSceneView
        // The camera feed is drawn before other renderables, so the face nodes appear over it.
        sceneView.cameraStreamRenderPriority = Renderable.RENDER_PRIORITY_FIRST

        val scene = sceneView.scene

        captureButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.visibility = View.VISIBLE
                captureRequested = true
            }
        })

        scene.addOnUpdateListener(object : Scene.OnUpdateListener {
            override fun onUpdate(frameTime: FrameTime?) {
                // Frames before the session exists are skipped, including the face-node updates
                // below.
                val session = sceneView.session
                    ?: return
                val faceList =
                    session.getAllTrackables(
                        AugmentedFace::class.java
                    )
                if (faceList == null) {
                    return
                } else {
                    val context = this@FaceLandmarksActivity
                    if (context.captureRequested) {
                        // Cleared before copying so the following frame does not start a second
                        // capture.
                        context.captureRequested = false
                        val view: ArSceneView = sceneView
                        var bitmap: Bitmap? = null
                        try {
                            // The bitmap matches the view's current pixel size. If creation
                            // throws, for example at zero width, the error is printed and the
                            // check below throws instead.
                            bitmap = Bitmap.createBitmap(
                                view.width,
                                view.height,
                                Bitmap.Config.ARGB_8888
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (bitmap == null) {
                            throw NullPointerException()
                        }

                        // A new thread is started for every capture and handed to ScreenshotSaver
                        // together with the bitmap.
                        val handlerThread = HandlerThread("PixelCopier")
                        handlerThread.start()
                        val screenShotSaver =
                            ScreenshotSaver(context, bitmap, handlerThread)
                        // PixelCopy fills the bitmap asynchronously and delivers the result to
                        // screenShotSaver on the background thread's looper, not on this frame's
                        // thread.
                        PixelCopy.request(
                            view,
                            bitmap,
                            screenShotSaver,
                            Handler(handlerThread.looper)
                        )
                    }
                }

                // Make new face nodes for any new faces.
                for (face in faceList) {
                    // A node is created only for a face not yet in the map, so each face gets
                    // exactly one node, parented to the scene.
                    if (!nodesByFace.containsKey(face)) {
                        val faceNode =
                            MedalFaceNode(
                                face,
                                this@FaceLandmarksActivity
                            )
                        faceNode.parent = scene
                        nodesByFace[face] = faceNode
                    }
                }

                // Remove any face nodes associated with an AugmentedFace that stopped tracking.
                val iter = nodesByFace.entries.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next()
                    val face = entry.key
                    // Only STOPPED removes a node; a paused face keeps its node. Removal goes
                    // through the iterator so the map can change during iteration.
                    if (face.trackingState == TrackingState.STOPPED) {
                        val faceNode = entry.value
                        faceNode.parent = null
                        iter.remove()
                    }
                }
            }

        })

        try {
            // Any exception while building or showing the popup is printed and swallowed, so the
            // AR scene still runs without the dialog.
            popupDialog = Dialog(requireContext())
            val dialogView = View.inflate(requireContext(), R.layout.ar_popup, null)
            val tvDialogMessage = dialogView.findViewById<TextView>(R.id.tv_ar_popup)
            val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
            popupDialog!!.setCancelable(true)
            popupDialog!!.setContentView(dialogView)
            popupDialog!!.setCanceledOnTouchOutside(true)
            if (popupDialog!!.isShowing) {
                popupDialog!!.dismiss()
            }
            // The popup is shown only when connected; offline starts never display it.
            if (ConnectivityChecker.isConnected(requireContext())) {
                popupDialog?.show()
            }
            // The message text and the OK button each get a DialogDismissListener, distinguished
            // by the first argument.
            tvDialogMessage?.setOnClickListener(DialogDismissListener(0, this))
            btnOk?.setOnClickListener(DialogDismissListener(1, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(it: MenuItem): Boolean {
        val id = it.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, so no selection falls through to the superclass.
        return true
    }

    public override fun onPause() {
        super.onPause()
        // Pauses the scene view together with the activity; onResume resumes it.
        sceneView.pause()

    }

    override fun onResume() {
        super.onResume()
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        // Nothing else in this class hides the progress bar a capture tap shows, so it stays
        // visible until the activity next resumes.
        progressBar.visibility = View.GONE
        sceneView.resume()
        if (ConnectivityChecker.isConnected(this)) {
            AnalyticsTracker.logCmsScreenView(this, ScreenName.Android_AR_Screen)
        }
    }


}
