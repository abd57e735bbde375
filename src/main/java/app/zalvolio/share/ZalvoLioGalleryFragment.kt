/*
 * Shows the chosen frame image and, on Continue, hands it to PlayActivity once storage permission
 * allows. The frame arrives as a VideoModel under "play_run_upload_data"; onClick either goes
 * straight to startPlayActivity, shows a rationale dialog, or requests both storage permissions
 * with requestCode, and onRequestPermissionsResult resumes from there. startPlayActivity turns the
 * frame's drawable into PNG bytes sent as the "FROM_TEMPLATE_MODEL" extra, showing progressBar
 * until onStop hides it.
 */
package app.zalvolio.share

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.brimeria.marathon2014.common.FragmentMainActivityInterface
import com.brimeria.marathon2014.play_run.common_play_run.PlayActivity
import com.brimeria.marathon2014.play_run.model.VideoModel
import com.tcs.nychalf2014.R

import java.io.ByteArrayOutputStream

import app.analytics.AnalyticsTracker
import app.analytics.ConnectivityChecker
import app.analytics.ScreenName
import app.analytics.hideKeyboard
import app.base.dialog.ToolbarFragment

class ZalvoLioGalleryFragment : ToolbarFragment(), View.OnClickListener {
    private lateinit var btnContinue: Button
    private lateinit var uplaodImage: ImageView
    private var zalvoLioNewModel: VideoModel? = null
    /**
     * Both storage permissions are asked for in one request.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Matched in onRequestPermissionsResult to tell this request's results from others.
     */
    private val requestCode = 1011
    private lateinit var progressBar: RelativeLayout

    override fun releaseResources() {}

    /**
     * Runs when a child fragment attaches and rejects a host activity that is not a
     * FragmentMainActivityInterface.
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
        // Keeps the window from resizing or panning for the keyboard.
        hostActivity.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val fragmentView = inflater.inflate(R.layout.play_your_run_gallery, container, false)

        btnContinue = fragmentView.findViewById(R.id.btn_continue)
        uplaodImage = fragmentView.findViewById(R.id.uplaod_Image)
        progressBar = fragmentView.findViewById(R.id.progress_bar)

        btnContinue.setOnClickListener(this)
        // With no argument the model stays null and the layout's own image remains.
        zalvoLioNewModel = arguments?.getParcelable("play_run_upload_data")
        if (zalvoLioNewModel != null) {
            zalvoLioNewModel?.run {
                // image is used as a drawable resource id, here and when decoding in
                // startPlayActivity.
                uplaodImage.setImageResource(this.image)
            }
        }
        return fragmentView
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null  && id == R.id.btn_continue) {
            val writePermission = ContextCompat.checkSelfPermission(
                hostActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            val readPermission = ContextCompat.checkSelfPermission(
                hostActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // The rationale or request path runs only when both permissions are denied; if either
            // is granted, Continue goes straight to startPlayActivity.
            if ((writePermission != PackageManager.PERMISSION_GRANTED) && (readPermission != PackageManager.PERMISSION_GRANTED)) {
                // A rationale is due when the user has refused before without choosing not to be
                // asked again; then the dialog explains first.
                if ((ActivityCompat.shouldShowRequestPermissionRationale(
                        hostActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )) || (hostActivity.shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ))
                ) {
                    // OK hands off to PermissionRationaleListener with this fragment; Cancel uses
                    // the shared EmptyDialogClickListener.
                    AlertDialog.Builder(hostActivity)
                        .setTitle(resources.getString(R.string.common_request_permission))
                        .setMessage(resources.getString(R.string.camera_need_storage_permission))
                        .setPositiveButton(resources.getString(R.string.common_ok), PermissionRationaleListener(this))
                        .setNegativeButton(resources.getString(R.string.common_cancel), EmptyDialogClickListener.INSTANCE)
                        .create().show()
                } else {
                    ActivityCompat.requestPermissions(
                        hostActivity,
                        permissions,
                        requestCode
                    )
                }
            } else {
                startPlayActivity()
            }
        }
    }

    fun startPlayActivity() {
        // The spinner stays up through decoding and launch and is hidden in onStop once
        // PlayActivity covers this screen.
        progressBar.visibility = View.VISIBLE
        // Throws if zalvoLioNewModel or its image is null.
        val bitmap = BitmapFactory.decodeResource(resources, zalvoLioNewModel?.image!!)
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
        val bArray = bos.toByteArray()
        val intent = Intent(hostActivity, PlayActivity::class.java)
        intent.putExtra("FROM_TEMPLATE_MODEL", bArray)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        if (requestCode == this.requestCode){
            // Only the first entry decides the outcome; by the order of permissions, that is
            // READ_EXTERNAL_STORAGE. A cancelled request has no entries and counts as refused.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPlayActivity()
            } else {
                // Refusal is reported with a short toast and nothing is launched.
                Toast.makeText(
                    hostActivity,
                    hostActivity.getString(R.string.camera_no_write_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (ConnectivityChecker.isConnected(hostActivity)) {
            // Logged only while a connection is reported.
            AnalyticsTracker.logCmsScreenView(hostActivity, ScreenName.AndroidPlayYourRunGalleryScreen)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hiding here means the spinner is gone when the user comes back from PlayActivity.
        progressBar.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
