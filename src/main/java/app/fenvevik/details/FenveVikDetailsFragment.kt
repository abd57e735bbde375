/*
 * Shows a list of race highlight videos with a player above it; the header text, view count and
 * video come from the first item at first, then from whichever row is tapped. onCreateView
 * inflates the layout, binds the fields and wires a FenveVikPresenterImpl to a HighlightModelImpl.
 * It then asks the presenter for highlights, using the saved language and AppConfig's marathon
 * name, but only when the device is online. The presenter answers through showRaceHighlights or
 * showHighlightError. Both playback paths go through playVideo, and errors or missing data surface
 * as long Snackbars.
 */
package app.fenvevik.details

import com.brimeria.marathon2014.common.FragmentMainActivityInterface
import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.LanguageSettings
import app.analytics.ScreenName
import app.analytics.hideKeyboard
import app.base.dialog.ToolbarFragment
import app.highlight.HighlightAdapter
import app.settings2.AppConfig
import app.highlight.model.HighlightModelImpl
import app.fenvevik.presenter.FenveVikPresenter
import app.fenvevik.presenter.FenveVikPresenterImpl
import app.fenvevik.view.FenveVikView

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse
import com.tcs.nychalf2014.R

class FenveVikDetailsFragment : ToolbarFragment(), FenveVikView {
    /**
     * These views are bound in onCreateView, so any callback that reaches them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rlProgress: RelativeLayout
    lateinit var rvRaceVideoList: RecyclerView
    lateinit var tvVideoTitle: TextView
    lateinit var tvVideoViews: TextView
    lateinit var videoView: VideoView
    lateinit var llLayoutview: LinearLayout
    lateinit var tvFenveVikTitle: TextView
    lateinit var mRaceDetailsAdapter: HighlightAdapter
    /**
     * Assigned in onCreateView before the highlight request, so it is still null if the request
     * path runs earlier.
     */
    var presenter: FenveVikPresenter? = null
    var language: String? = null

    /**
     * Called by the presenter with the loaded list. A non-empty list fills the header from item 0,
     * starts its video and installs a new adapter; an empty list only shows the no-data Snackbar.
     */
    override fun showRaceHighlights(highLightData: MutableList<RaceHighLightResponse>) {
        if (!highLightData.isEmpty()) {
            tvFenveVikTitle.text = highLightData.get(0).year
            tvVideoTitle.text = highLightData.get(0).title
            // The string "0" hides the whole view-count row, while any other value such as "125"
            // shows the row with that text.
            if (highLightData.get(0).views == "0") {
                llLayoutview.visibility = View.GONE
            } else {
                llLayoutview.visibility = View.VISIBLE
                tvVideoViews.text = highLightData.get(0).views
            }

            highLightData.get(0).video_link?.let { playVideo(it) }

            // A new adapter is built on every call, and its click listener repeats the header
            // update for the tapped row.
            mRaceDetailsAdapter = HighlightAdapter(mContext, highLightData, object : HighlightAdapter.OnItemClickListener {
                override fun onItemClick(response: RaceHighLightResponse?, position: Int) {
                    if (response != null) {
                        // The overlay stays up until playVideo's prepared callback hides it, or
                        // until the offline branch hides it.
                        rlProgress.visibility = View.VISIBLE
                        tvFenveVikTitle.text = response.year
                        tvVideoTitle.text = response.title
                        if (response.views == "0") {
                            llLayoutview.visibility = View.GONE
                        } else {
                            llLayoutview.visibility = View.VISIBLE
                            tvVideoViews.text = response.views
                        }

                        response.video_link?.let { playVideo(it) }
                    }

                }
            })
            rvRaceVideoList.setAdapter(mRaceDetailsAdapter)
            mRaceDetailsAdapter.notifyDataSetChanged()
        } else {
            showSnackbar(mContext.getText(R.string.error_no_data_available))
        }
    }

    /**
     * A null message is dropped without any Snackbar.
     */
    override fun showHighlightError(errorMsg: String?) {
        errorMsg?.let { showSnackbar(it) }
    }

    override fun releaseResources() {
    }

    fun playVideo(mUrl: String) {
        if (ConnectivityChecker.isConnected(mContext)) {
            try {
                // The controller is detached while the new source loads and is attached again in
                // the size-change callback, so the controls appear only once the video has
                // dimensions.
                videoView.setMediaController(null)
                videoView.setVideoURI(Uri.parse(mUrl.trim()))
                videoView.requestFocus()
                // VideoView defers start until preparation finishes, so calling it before the
                // listeners are set still begins playback.
                videoView.start()

                // Preparation is asynchronous, so this listener is still in place when the
                // prepared event arrives.
                videoView.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer ->
                    mediaPlayer.setOnVideoSizeChangedListener { mp, width, height ->
                        val mcontroller = MediaController(mContext)
                        videoView.setMediaController(mcontroller)
                        mcontroller.setAnchorView(videoView)
                    }
                    rlProgress.visibility = View.GONE
                    // Make the window touchable again once the video is ready
                    mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                })

                videoView.setOnErrorListener(
                    NoOpErrorListener
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val connectivityError = mContext.getResources().getString(R.string.error_no_internet_connectivity)
            // Nothing will be prepared, so the overlay that a list tap shows is hidden here.
            rlProgress.visibility = View.GONE
            showSnackbar(connectivityError)
        }
    }


    /**
     * The cast result is not kept; a host that fails the cast makes this throw ClassCastException
     * with the fragment's toString in the message.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        try {
            val fragActInt = mContext as FragmentMainActivityInterface
        } catch (e: Exception) {
            throw ClassCastException(toString() + " must implement FragMACtInt")
        }
    }

    /**
     * Hides the keyboard and sets SOFT_INPUT_ADJUST_NOTHING so that a keyboard does not resize
     * this screen's window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext.hideKeyboard()
        val window: Window? = mContext.getWindow()
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_fenvevik_details,
            container, false
        )


        // The presenter holds this view and the model holds the presenter, so results flow back
        // from model to presenter to this fragment.
        val fenveVikPresenter = FenveVikPresenterImpl(this)
        fenveVikPresenter.model = HighlightModelImpl(fenveVikPresenter)
        presenter = fenveVikPresenter
        // The saved language goes with the request, and when it is null no request is made.
        language = LanguageSettings.getSavedLanguage(mContext)

        rlProgress = rootView.findViewById<RelativeLayout>(R.id.rl_progress)
        rvRaceVideoList = rootView.findViewById<RecyclerView>(R.id.rv_racevideolist)
        tvVideoTitle = rootView.findViewById<TextView>(R.id.tv_video_title)
        tvVideoViews = rootView.findViewById<TextView>(R.id.tv_views_count)
        videoView = rootView.findViewById<VideoView>(R.id.video_view)
        llLayoutview = rootView.findViewById<LinearLayout>(R.id.llviewcount)
        val progressBar = rootView.findViewById<View>(R.id.progress_bar)
        tvFenveVikTitle = rootView.findViewById<TextView>(R.id.tv_racehighlighttitle)


        val llm = LinearLayoutManager(mContext)
        rvRaceVideoList.setHasFixedSize(true)
        rvRaceVideoList.setLayoutManager(llm)

        try {
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // The keyboard is dismissed only when some view holds focus, because hiding needs that
            // view's window token.
            if (mContext.currentFocus != null) {
                imm.hideSoftInputFromWindow(
                    mContext.currentFocus?.windowToken,
                    0
                )
            }
            // Offline, no request is sent and only the connectivity Snackbar appears; any
            // exception in this block is printed and the inflated view is still returned.
            if (ConnectivityChecker.isConnected(mContext)) {
                val eventName = AppConfig.getMarathonName()
                language?.let { presenter?.requestHighlights(it, eventName) }
            } else {
                showSnackbar(mContext.getText(R.string.error_no_internet_connectivity))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    /**
     * Returning false leaves the error unhandled here, so VideoView's own error handling
     * continues.
     */
    private object NoOpErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // A screen view is logged on each resume, but only while the device is connected.
        if (ConnectivityChecker.isConnected(mContext)) {
            AnalyticsTracker.logCmsScreenView(mContext, ScreenName.Android_Race_Highlight_Screen)
        }
    }

    /**
     * The Snackbar attaches to the activity's content view and lasts LENGTH_LONG, with an OK
     * action.
     */
    fun showSnackbar(message: CharSequence) {
        val snackbar = Snackbar.make(
            mContext.findViewById(android.R.id.content),
            message,
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(mContext.getString(R.string.common_ok), DismissClickListener)
        snackbar.show()
    }

    /**
     * The handler is empty because Snackbar dismisses itself when its action is tapped.
     */
    private object DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
