/*
 * Shows frame templates in a horizontal RecyclerView backed by VideoGalleryAdapter, with arrow
 * buttons that scroll one item at a time. onCreateView builds the list from frameImages and
 * frameTitles, wires ZalvoLioScrollListener to hide the arrows at the ends, and passes
 * ContinueButtonListener to the adapter. Continue reads the "template_video_frame_Selection" flag
 * from PreferenceStore, set when a frame is tapped, and either pushes ZalvoLioGalleryFragment with
 * videoModel or shows a snackbar asking for a selection.
 */
package app.zalvolio.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.brimeria.marathon2014.common.FragmentMainActivityInterface
import com.brimeria.marathon2014.play_run.model.VideoModel
import com.tcs.nychalf2014.R

import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.hideKeyboard
import app.base.dialog.ToolbarFragment
import app.play.gallery.VideoGalleryAdapter

/**
 * Lists frame templates horizontally with previous/next arrows. Continue opens
 * ZalvoLioGalleryFragment only once the frame selection flag is set.
 */
class TemplateFrameFragment : ToolbarFragment(), View.OnClickListener {
    private var videoList: ArrayList<VideoModel>? = null
    /**
     * Public Java field; Continue passes its value to ZalvoLioGalleryFragment under
     * "play_run_upload_data".
     */
    @JvmField
    var videoModel: VideoModel? = null
    /**
     * Only index 0 of frameImages and frameTitles is read, so the list holds a single frame.
     */
    private val frameImages = intArrayOf(R.drawable.congrats_theme)
    private val frameTitles = arrayOf("", "", "")
    /**
     * These views and the adapter are read by ZalvoLioScrollListener and onClick, and must not be
     * touched before onCreateView sets them.
     */
    lateinit var btnContinue: Button
    lateinit var mZalvoLioAdapter: VideoGalleryAdapter
    lateinit var rvTemplateDetails: RecyclerView
    lateinit var ivPrev: ImageView
    lateinit var ivNext: ImageView

    override fun releaseResources() {}

    /**
     * Runs when a child fragment attaches; a host activity that is not a
     * FragmentMainActivityInterface turns into a ClassCastException naming this fragment.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        try {
            hostActivity as FragmentMainActivityInterface
        } catch (e: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hostActivity.hideKeyboard()
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard appears.
        hostActivity.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val fragmentView = inflater.inflate(R.layout.fragment_play_run_frame, container, false)

        btnContinue = fragmentView.findViewById(R.id.btn_continue)
        rvTemplateDetails = fragmentView.findViewById(R.id.rv_template)
        ivPrev = fragmentView.findViewById(R.id.iv_prev)
        ivNext = fragmentView.findViewById(R.id.iv_next)

        ivPrev.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        btnContinue.setOnClickListener(this)

        // A disabled button gets no clicks, so the btn_continue branch of onClick runs only once
        // it is enabled.
        btnContinue.isEnabled = false


        videoList = ArrayList<VideoModel>()

        val frameModel = VideoModel("", 0)
        frameModel.title = frameTitles[0]
        frameModel.image = frameImages[0]
        videoList!!.add(frameModel)

        // The scroll listener reads rvTemplateDetails, ivPrev, ivNext and mZalvoLioAdapter, so all
        // must be set before the first scroll event arrives.
        rvTemplateDetails.addOnScrollListener(ZalvoLioScrollListener(this))
        val mLayoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        // Fixed size tells RecyclerView that adapter changes do not resize it.
        rvTemplateDetails.setHasFixedSize(true)
        rvTemplateDetails.layoutManager = mLayoutManager
        // ContinueButtonListener becomes adapter.listener, which FrameClickListener calls with the
        // tapped item.
        mZalvoLioAdapter = VideoGalleryAdapter(hostActivity, videoList!!, ContinueButtonListener(this))
        rvTemplateDetails.adapter = mZalvoLioAdapter

        mZalvoLioAdapter.notifyDataSetChanged()

        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id != null) {
            when (id) {
                R.id.iv_prev -> {
                    val linearLayoutManager = rvTemplateDetails.layoutManager as LinearLayoutManager
                    // Example: a first visible item of 2 scrolls to 1; at 0 nothing happens. With
                    // no visible item the position is -1 and the check fails too.
                    var position = linearLayoutManager.findFirstVisibleItemPosition()
                    if (rvTemplateDetails.adapter != null) {
                        if (position > 0) {
                            position--
                            rvTemplateDetails.scrollToPosition(position)
                        }
                    }
                }
                R.id.iv_next -> {
                    val linearLayoutManager = rvTemplateDetails.layoutManager as LinearLayoutManager
                    // With one frame, count is 1 and position 0, so 0 < 0 fails and nothing
                    // scrolls; a position of -1 (nothing visible) would scroll to item 0.
                    var position = linearLayoutManager.findFirstVisibleItemPosition()
                    if (rvTemplateDetails.adapter != null) {
                        val count = rvTemplateDetails.adapter?.itemCount ?: -1
                        if (position < count - 1) {
                            position++
                            rvTemplateDetails.scrollToPosition(position)
                        }
                    }
                }
                R.id.btn_continue -> {
                    // The flag is written by FrameClickListener when a frame is tapped.
                    if (PreferenceStore.getBoolean(hostActivity, "template_video_frame_Selection")) {
                        val zalvoLioGalleryFragment = ZalvoLioGalleryFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("play_run_upload_data", videoModel)
                        zalvoLioGalleryFragment.arguments = bundle
                        // add keeps this fragment underneath in rl_container, and the back-stack
                        // entry lets Back remove the gallery and return here; a null
                        // fragmentManager skips the transaction.
                        fragmentManager.run {
                            val fragmentTransaction = this?.beginTransaction()
                            fragmentTransaction?.add(R.id.rl_container, zalvoLioGalleryFragment)
                            fragmentTransaction?.addToBackStack("Template Frame picture")
                            fragmentTransaction?.commit()
                        }
                    } else {
                        val message = getString(R.string.play_run_select_to_proceed)
                        val root = hostActivity.findViewById<View>(android.R.id.content)
                        // The OK action does nothing itself; tapping it just dismisses the
                        // snackbar.
                        Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.common_ok)) { }
                            .show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged only while a network connection is reported.
        if (ConnectivityChecker.isConnected(hostActivity)) {
            AnalyticsTracker.logCmsScreenView(hostActivity, ScreenName.AndroidPlayYourRunFramesScreen)
        }
    }
}
