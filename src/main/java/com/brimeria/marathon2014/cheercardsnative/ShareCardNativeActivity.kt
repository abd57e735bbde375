/*
 * Lets the user build a cheer card from one image and share it. onCreate reads the image url, the
 * sticker list and a gallery flag from the intent extras, then loads the image through Glide into
 * a ShareCardImageTarget, which reaches the preview through the companion getter. The user types
 * two names and adds stickers picked in StickerDialogFragment, which calls back onStickerSelected
 * to add them to rlParent. Saving checks storage permissions, then captureCard freezes the layout,
 * saveImage writes rlParent as a JPEG to MediaStore and stores its URI in sharedImageUri, and only
 * then can share send it.
 */
package com.brimeria.marathon2014.cheercardsnative

import app.daldetia.ShareCardImageTarget
import app.daldetia.template.ui.StickerDialogFragment
import app.analytics.AnalyticsTracker
import app.analytics.ButtonEvent
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.analytics.hideKeyboard
import app.analytics.setupActionBarTitle
import app.settings2.PrefValuesKt.withNewSuffix
import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.marathonproduct.cheercardsnative.beans.StickerList
import com.tcs.nychalf2014.R
import java.io.BufferedOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Implements StickerDialogFragment.DialogListener so the sticker dialog can hand the chosen
 * sticker back through onStickerSelected, and handles every click through the single onClick
 * below.
 */
class ShareCardNativeActivity : BaseActivity(), View.OnClickListener,
    StickerDialogFragment.DialogListener {
    /**
     * Kept internal, not private, so the companion getter can hand it to the Java
     * ShareCardImageTarget.
     */
    internal lateinit var ivDaldeTiaPreview: ScrollableImageView
    private lateinit var ivEditUserName: ImageView
    private lateinit var ivEditRunnerName: ImageView
    private lateinit var etUserName: EditText
    private lateinit var etRunnerName: EditText
    private lateinit var btnShare: Button
    private lateinit var btnAddStickers: Button
    private lateinit var rlParent: RelativeLayout
    private lateinit var btnSaveCard: Button
    private lateinit var llSave: LinearLayout
    private lateinit var llShare: LinearLayout
    private lateinit var btnHome: Button
    private lateinit var ivToolbarGif: ImageView
    /**
     * Image address from the "url" extra; it stays null when the extra is missing and is passed to
     * Glide as it is.
     */
    private var url: String? = null
    private var stickersList: ArrayList<StickerList>? = null
    /**
     * JvmField exposes this as a plain field to Java code instead of through a getter and setter.
     */
    @JvmField
    var isFromGallery = false
    /**
     * Null until saveImage has inserted a MediaStore row; the share branch reads it to decide
     * between sharing and an error toast.
     */
    private var sharedImageUri: Uri? = null

    /**
     * Clears ShareCardSession and finishes directly, so the back button, the up arrow and the home
     * button all end the screen the same way.
     */
    override fun onBackPressed() {
        ShareCardSession.clear()
        finish()
    }

    /**
     * Dispatches on the clicked view's id; ids without a branch fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_home -> {
                AnalyticsTracker.logButtonEvent(this, ButtonEvent.AndroidDaldeTiaCreateScreenCancel)
                onBackPressed()
                this.hideKeyboard()
            }
            R.id.btn_share -> {
                AnalyticsTracker.logButtonEvent(this, ButtonEvent.AndroidDaldeTiaCreateScreenShare)
                // Sharing only works after a successful save has set sharedImageUri; before that,
                // the elvis branch shows the unable-to-share toast instead.
                sharedImageUri?.let {
                    val defaultShare = resources.getString(R.string.cheer_card_share_msg)
                    // The store URL is read decrypted from preferences under the suffixed key and
                    // is sent on a new line after the fixed share message.
                    val storeUrl = PreferenceStore.getDecryptedString(
                        this,
                        withNewSuffix("combined_storeURL")
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "$defaultShare\n$storeUrl")
                    shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                    // The receiving app gets read access to the MediaStore content URI only
                    // through this flag.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            resources.getString(R.string.common_choose_an_app)
                        )
                    )
                } ?: Toast.makeText(
                    this,
                    resources.getString(R.string.social_unable_to_share_image),
                    Toast.LENGTH_LONG
                ).show()
                this.hideKeyboard()
            }
            R.id.iv_edit_user_name -> {
                AnalyticsTracker.logButtonEvent(this, ButtonEvent.AndroidDaldeTiaCreateScreenEditName)
                // captureCard disables the name field after saving, so from then on the edit icon
                // only hides the keyboard instead of focusing the field.
                if (etUserName.isEnabled) {
                    etUserName.requestFocus()
                    val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(etUserName, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    this.hideKeyboard()
                }
            }
            R.id.iv_edit_runner_name -> {
                AnalyticsTracker.logButtonEvent(this, ButtonEvent.AndroidDaldeTiaCreateScreenEditRunnerName)
                if (etRunnerName.isEnabled) {
                    etRunnerName.requestFocus()
                    val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(etRunnerName, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    this.hideKeyboard()
                }
            }
            R.id.btn_add_sticker -> {
                AnalyticsTracker.logButtonEvent(this, ButtonEvent.AndroidDaldeTiaCreateScreenAddSticker)
                // The dialog opens only for a non-empty sticker list; a null or empty list shows
                // the no-data toast instead.
                if (stickersList != null && (stickersList?.size)!! > 0) {
                    val bundle = Bundle()
                    // The list is handed on under the same key that onCreate read it from.
                    bundle.putParcelableArrayList("cheer_cards_stickers_list", stickersList)
                    val stickerDialog = StickerDialogFragment()
                    stickerDialog.arguments = bundle
                    val transaction = supportFragmentManager.beginTransaction()
                    // drop a dialog that is still attached before showing a new one
                    val previous = supportFragmentManager.findFragmentByTag("sticker_dialog")
                    if (previous != null) {
                        transaction.remove(previous)
                    }
                    // Putting the transaction on the back stack lets the back button close the
                    // dialog before it reaches the activity.
                    transaction.addToBackStack(null)
                    stickerDialog.show(transaction, "sticker_dialog")
                } else {
                    Toast.makeText(
                        getContext(),
                        getContext().resources.getString(R.string.error_no_data_available),
                        Toast.LENGTH_LONG
                    ).show()
                }
                this.hideKeyboard()
            }
            R.id.btn_save_card -> {
                // Both names must be non-blank after trimming; for example, a runner name of "  "
                // trims to "" and blocks the save with the empty-names toast.
                if ((if (etRunnerName.text == null) "" else etRunnerName.text.toString().trim()).isEmpty()
                    || (if (etUserName.text == null) "" else etUserName.text.toString().trim()).isEmpty()
                ) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.cheer_card_error_empty_names),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                AnalyticsTracker.logButtonEvent(this, ButtonEvent.AndroidDaldeTiaCreateScreenSave)
                val context = getContext()
                // A null context counts as granted; otherwise every entry in permissions, write
                // and read, must already be granted before capturing.
                val hasPermission = context == null ||
                    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
                if (hasPermission) {
                    captureCard()
                } else {
                    // explain why the permission is needed before asking again
                    if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this@ShareCardNativeActivity, it) }) {
                        val builder = AlertDialog.Builder(this@ShareCardNativeActivity)
                        builder.setTitle(resources.getString(R.string.common_request_permission))
                        builder.setMessage(
                            resources.getString(R.string.camera_need_storage_permission))
                        builder.setPositiveButton(resources.getString(R.string.common_ok),
                            DialogInterface.OnClickListener { _, _ ->
                                ActivityCompat.requestPermissions(this@ShareCardNativeActivity,
                                    permissions,
                                    permissionRequestCode)
                            })
                        // the dialog closes by itself
                        builder.setNegativeButton(resources.getString(R.string.common_cancel),
                            DialogInterface.OnClickListener { _, _ -> })
                        builder.create().show()
                    } else {
                        // With no rationale to show, for example on the first request, the system
                        // dialog is shown straight away, and the result arrives in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this,
                            permissions,
                            permissionRequestCode)
                    }
                }
                this.hideKeyboard()
            }
            R.id.iv_cheer_card_preview -> {
                // Tapping the preview while a name is still editable only dismisses the keyboard.
                if (etRunnerName.isEnabled || etUserName.isEnabled) {
                    this.hideKeyboard()
                }
            }
        }
    }

    /**
     * setContentView must run before the findViewById calls, and setContext before anything later
     * calls getContext.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_card_native)
        setContext(this)
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("url")) {
                    url = extras.getString("url")
                }
                if (extras.containsKey("cheer_cards_stickers_list")) {
                    stickersList = extras.getParcelableArrayList(
                        "cheer_cards_stickers_list"
                    )
                }
                if(extras.containsKey("cheer_card_is_from_gallery")) {
                    isFromGallery = extras.getBoolean("cheer_card_is_from_gallery", false)
                }
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Tinting loops over the toolbar's ImageButton children after setDisplayHomeAsUpEnabled,
        // so the up arrow already exists when the tertiary colour filter is applied.
        toolbar.setBackgroundResource(R.color.colorPrimary)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        val titleText = resources.getString(R.string.heading_cheer_cards)
        val iconColor = ContextCompat.getColor(this, R.color.textColorTertiary)
        actionBar?.let {
            setupActionBarTitle(this, titleText, it)
            it.setDisplayHomeAsUpEnabled(true)
        }
        val colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        toolbar.let {
            for (j in 0 until it.childCount) {
                val view = it.getChildAt(j)
                if (view is ImageButton) {
                    view.colorFilter = colorFilter
                }
            }
        }


        rlParent = findViewById(R.id.rl_cheer_card_preview_parent)
        ivDaldeTiaPreview = findViewById(R.id.iv_cheer_card_preview)
        ivEditUserName = findViewById(R.id.iv_edit_user_name)
        ivEditRunnerName = findViewById(R.id.iv_edit_runner_name)
        etUserName = findViewById(R.id.et_user_name)
        etRunnerName = findViewById(R.id.et_runner_name)
        btnAddStickers = findViewById(R.id.btn_add_sticker)
        btnHome = findViewById(R.id.btn_home)
        btnShare = findViewById(R.id.btn_share)
        llShare = findViewById(R.id.ll_bottom_parent_share)
        llSave = findViewById(R.id.ll_bottom_parent_save)
        btnSaveCard = findViewById(R.id.btn_save_card)
        // Only the save bar is shown at first; saveImage later hides it and reveals the share bar.
        llSave.visibility = View.VISIBLE
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        ivToolbarGif.visibility = View.VISIBLE
        ivToolbarGif.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        btnHome.setOnClickListener(this)
        ivEditUserName.setOnClickListener(this)
        ivEditRunnerName.setOnClickListener(this)
        btnAddStickers.setOnClickListener(this)
        btnSaveCard.setOnClickListener(this)
        ivDaldeTiaPreview.setOnClickListener(this)
        // The image is loaded as a Bitmap into ShareCardImageTarget, with the default gallery
        // drawable shown while loading and on failure; DiskCacheStrategy.ALL caches both the
        // source and the transformed result.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.gallery_default_image)
                    .placeholder(R.drawable.gallery_default_image)
            )
            .into(
                ShareCardImageTarget(
                    this@ShareCardNativeActivity
                )
            );
    }

    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only permissionRequestCode is handled here; any other request code is passed to the
     * superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            permissionRequestCode -> {
                // Indexes follow the order of the permissions array, write first and read second;
                // both must be granted. A cancelled request has no results and counts as denied.
                if (grantResults.size > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                ) {
                    captureCard()
                } else {
                    // A denial, including a cancelled request, only shows a short toast; the user
                    // can tap save again to retry.
                    Toast.makeText(getContext(),
                        getContext().getString(R.string.camera_need_storage_permission),
                        Toast.LENGTH_SHORT)
                        .show()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode,permissions,grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logCmsScreenView(this, ScreenName.AndroidCreateDaldeTiaNativeScreen)
    }

    /**
     * Freezes the card so the bitmap shows only the finished design, then saves it. Nothing here
     * is undone afterwards, so once saved the names can no longer be edited and the stickers no
     * longer move.
     */
    @SuppressLint("DefaultLocale")
    private fun captureCard() {
        // Disables the field, and clears its hint when it is blank, so the hint text is not drawn
        // into the image.
        etUserName.isEnabled = false; if (etUserName.text == null || (if (etUserName.text == null) "" else etUserName.text.toString().trim()).isEmpty()) etUserName.hint =
            ""
        etRunnerName.isEnabled = false; if (etRunnerName.text == null || (if (etRunnerName.text == null) "" else etRunnerName.text.toString().trim()).isEmpty()) etRunnerName.hint =
            ""
        ivEditUserName.visibility = View.GONE
        ivEditRunnerName.visibility = View.GONE
        // The range runs up to and including childCount; getChildAt returns null for that last
        // index, and the is-check skips it.
        for (i in 0..rlParent.childCount) {
            val stickers = rlParent.getChildAt(i)
            if (stickers is Stickers) {
                // Hides each sticker's handle and frame background and drops its touch listener,
                // so the image shows only the sticker artwork and the stickers stop moving.
                stickers.stickerHandler?.visibility = View.GONE
                stickers.stickerLayout?.let {
                    it.background = null
                }
                stickers.setOnTouchListener(null)
            }
        }
        try {
            val bitmap = viewBitmap(rlParent)
            // The pattern yyyyMMdd_HHmmss gives 15 characters, so the name is "IMG_", the
            // timestamp and a trailing "_", 20 characters in all.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(Date())

            val imageFileName = "IMG_$timeStamp" + "_"
            saveImage(imageFileName, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Draws the view onto an RGB_565 bitmap filled with the window background colour.
    private fun viewBitmap(view: View): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // createBitmap throws for a zero width or height, which happens if the layout has not
            // been measured; the catch then leaves the result null.
            val viewBitmap: Bitmap? = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = viewBitmap?.let { Canvas(it) }
            // RGB_565 has no alpha channel, so the canvas is filled with the window background
            // first; transparent parts of the layout then show that colour instead of black.
            canvas?.drawColor(view.context.resources.getColor(R.color.windowBackground))
            view.draw(canvas)
            bitmap = viewBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Called by StickerDialogFragment with the chosen sticker's url. Each sticker is a new
     * Stickers view added as the last child of rlParent, so it draws above the preview and is
     * found by captureCard's loop; its remove listener takes it back out of rlParent.
     */
    override fun onStickerSelected(stickerUrl: String) {
        val stickers = Stickers(this)
        stickers.setStickerImage(stickerUrl, rlParent,
            object : Stickers.RemoveListener {
                override fun onRemove(stickers: Stickers) {
                    rlParent.removeView(stickers)
                }
            })
        stickers.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        rlParent.addView(stickers);

    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise this screen's storage
     * request.
     */
    private val permissionRequestCode = 123
    /**
     * The order matters: onRequestPermissionsResult reads index 0 as write and index 1 as read.
     */
    private val permissions =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Inserts a JPEG row into external MediaStore images, using the name as both display name and
     * title, then streams the bitmap into that row at quality 100.
     */
    private fun saveImage(
        name: String,
        bitmap: Bitmap?) {
        try {
            val values = ContentValues()

            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,
                name)
            values.put(MediaStore.Images.Media.TITLE, name)

            // insert can return null, in which case nothing is written and sharedImageUri keeps
            // its earlier value.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri?.let {
                // The URI is stored before the write; the catch below clears it again if the
                // write fails.
                sharedImageUri = it
                contentResolver.openOutputStream(it)?.let {
                    val outputStream = BufferedOutputStream(it)

                    // A null bitmap from viewBitmap skips compression, because of the safe call.
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                    // Closing the buffered stream flushes its remaining bytes into the MediaStore
                    // stream and closes that stream too.
                    outputStream.close()
                }
            }
            // Swaps the bottom bars, so the share button becomes reachable after a save.
            llShare.visibility = View.VISIBLE
            llSave.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
            // The row may be empty or partly written, so it is not shared.
            sharedImageUri = null
            Toast.makeText(this, R.string.camera_file_access_error, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * JvmStatic lets ShareCardImageTarget, which is Java, call the getter as a static method on
     * this class.
     */
    companion object {
        /** The preview, for ShareCardImageTarget (Java). */
        @JvmStatic
        fun getDaldeTiaPreview(activity: ShareCardNativeActivity): ScrollableImageView = activity.ivDaldeTiaPreview
    }
}
