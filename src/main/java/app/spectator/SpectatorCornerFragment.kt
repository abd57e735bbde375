/*
 * Shows a spectator menu of six tappable text views and forwards each tap to the host activity as
 * a menu id. onAttach binds the host as the listener, onCreateView binds the views and registers
 * this fragment as their click handler, and onClick maps each view to an id. onResume logs a
 * screen view only while the device is connected.
 */
package app.spectator

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.ScreenName
import app.base.dialog.ToolbarFragment
import com.tcs.nychalf2014.R

class SpectatorCornerFragment : ToolbarFragment(), View.OnClickListener {

    lateinit var tvBeginFinish: TextView
    lateinit var tvSelfie: TextView
    lateinit var tvDaldeTia: TextView
    lateinit var tvZalvoLio: TextView
    lateinit var tvPoll: TextView
    lateinit var tvAr: TextView
    lateinit var menuListener: SpectatorMenuListener

    /**
     * The host must implement SpectatorMenuListener; otherwise the cast error is swallowed here,
     * menuListener stays unset, and the first tap that reaches onClick throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            menuListener = context as SpectatorMenuListener
        } catch (e: ClassCastException) {
            // host does not implement SpectatorMenuListener
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_spectator_corner, container, false)
        tvBeginFinish = view.findViewById(R.id.tv_begin_finish)
        tvSelfie = view.findViewById(R.id.tv_spect_corner_selfie)
        tvDaldeTia = view.findViewById(R.id.tv_spect_corner_daldetia)
        tvZalvoLio = view.findViewById(R.id.tv_spect_corner_play_run)
        tvPoll = view.findViewById(R.id.tv_opinion_poll)
        tvAr = view.findViewById(R.id.tv_ar)

        tvBeginFinish.setOnClickListener(this)
        tvSelfie.setOnClickListener(this)
        tvDaldeTia.setOnClickListener(this)
        tvZalvoLio.setOnClickListener(this)
        tvPoll.setOnClickListener(this)
        tvAr.setOnClickListener(this)

        return view
    }

    /**
     * Five views pass a menu_* id, but the play-run view passes its own view id, so the listener
     * must also handle that id.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.tv_begin_finish -> menuListener.selectSpectatorCorner(R.id.menu_audio)
                R.id.tv_spect_corner_selfie-> menuListener.selectSpectatorCorner(R.id.menu_framecam)
                R.id.tv_spect_corner_daldetia -> menuListener.selectSpectatorCorner(R.id.menu_cheer_cards)
                R.id.tv_spect_corner_play_run -> menuListener.selectSpectatorCorner(R.id.tv_spect_corner_play_run)
                R.id.tv_opinion_poll -> menuListener.selectSpectatorCorner(R.id.menu_spectator_pack)
                R.id.tv_ar -> menuListener.selectSpectatorCorner(R.id.menu_ar)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets hostActivity before onResume reads it. The activity is already attached by
        // onCreate, so this cast finds a non-null host.
        hostActivity = activity as Activity
    }
    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Offline resumes skip the analytics call entirely, so no screen view is queued for later.
        if (ConnectivityChecker.isConnected(hostActivity)) {
            AnalyticsTracker.logCmsScreenView(
                hostActivity,
                ScreenName.Android_Spectator_Corner_Screen
            )
        }
    }
}
