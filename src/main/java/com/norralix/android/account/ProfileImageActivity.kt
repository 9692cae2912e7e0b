/*
 * Lets the user pick a profile photo from the gallery or a camera capture, shows it in a zoomable
 * view, and saves a square crop as a JPEG. onCreate either requests camera permission or opens a
 * gallery chooser. onActivityResult loads the returned image into the view, and onReady hides the
 * loading spinner. The save button runs SaveImageTask: it snapshots the view on the UI thread,
 * crops and writes the file in the background, then deletes the raw capture and finishes. A
 * cancelled pick, a load error or the cancel button all finish the activity.
 */
package com.norralix.android.account

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import lib.mobile.framework.core.NNApplication
import settings.NNSettingsString
import lib.shop.app.utils.loadUsername
import lib.app.core.logging.ErrorLogger
import lib.shop.app.account.CameraPermissionCallback
import app.util2.toast
import app.util2.ViewVisibilityUtils
import app.util2.DisplayUtils
import lib.mobile.framework.core.permissions.Utils
import settings.NNSettings
import app.mapping.SettingsManager
import com.squareup.picasso.Picasso
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.views.SFTextView
import com.norralix.android.views.appwidemessage.AppWideMessageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Deals with allowing user to select, crop and confirm a profile image, which is then saved to local storage.
 */
class ProfileImageActivity : SFBridgeActivity(), SubsamplingScaleImageView.OnImageEventListener {

    //region Instance variables

    /**
     * The [File] representing where to save the raw unmodified user-provided image to.
     */
    private val rawImageFile by lazy {

        // The lazy delegate creates a new empty temp file the first time this property is read.
        val directory = File(filesDir, "profile_images").apply { mkdirs() }
        File.createTempFile("img_raw", ".jpg", directory)
    }

    /**
     * The [Uri] that the provided image obtained from the camera or gallery is located at (see [onActivityResult])
     */
    private var imageUri: Uri? = null

    /**
     * The image captured from the crop view, before it is cropped and saved
     */
    private var drawnBitmap: Bitmap? = null

    /**
     * The current degrees rotation of the image displayed in the crop view
     */
    private var rotation: Int = UNSET_VALUE

    //endregion
    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile_image)

        val extras = intent.extras

        // Only the presence of the camera extra matters, not its value.
        if (extras?.get("camera") != null) Utils.requestPermission(Manifest.permission.CAMERA, CameraPermissionCallback(this))
        else {

            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            // Request code 4060 marks a gallery result in onActivityResult.
            startActivityForResult(Intent.createChooser(galleryIntent, NNSettings.string("ProfileImageGalleryTitle")), 4060)
        }

        // The spinner stays visible until the image view calls onReady, or until the save task
        // ends in failure.
        ViewVisibilityUtils.show(findViewById<View>(R.id.spinner_layout))

        (findViewById<View>(R.id.spinner_layout).findViewById<ImageView>(R.id.spinner_image).drawable as AnimationDrawable).start()

        findViewById<SFTextView>(R.id.profile_image_footer).text = NNSettings.string("ProfilePhotoEditorInstructions")
        findViewById<SFTextView>(R.id.profile_image_cancel_button).text = NNSettings.string("ProfilePhotoEditorCancelButtonTitle")
        findViewById<SFTextView>(R.id.profile_image_save_button).text = NNSettings.string("ProfilePhotoEditorConfirmButtonTitle")

        // With centre-crop as the minimum scale, the user cannot zoom out past the point where the
        // image fills the view.
        findViewById<SubsamplingScaleImageView>(R.id.profile_image_view).setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        findViewById<SubsamplingScaleImageView>(R.id.profile_image_view).setOnImageEventListener(this)

        // Indexes 0, 1 and 2 select cancel, save and rotate in ButtonClickListener.onClick.
        findViewById<SFTextView>(R.id.profile_image_cancel_button).setOnClickListener(ButtonClickListener(0, this))
        findViewById<SFTextView>(R.id.profile_image_save_button).setOnClickListener(ButtonClickListener(1, this))
        findViewById<ImageView>(R.id.profile_image_rotate).setOnClickListener(ButtonClickListener(2, this))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than OK, such as the user backing out of the picker, closes the editor.
        // An OK result with an unknown request code does nothing.
        if (resultCode == RESULT_OK) {

            when (requestCode) {

                4059 -> {

                    // For code 4059 the image is read from rawImageFile, so the capture must
                    // already have been written there.
                    imageUri = Uri.fromFile(rawImageFile)
                    imageUri?.let { findViewById<SubsamplingScaleImageView>(R.id.profile_image_view).setImage(ImageSource.uri(it)) }
                }
                4060 -> {

                    // If the result has no data, nothing is loaded and the spinner stays up.
                    imageUri = data?.data
                    imageUri?.let { findViewById<SubsamplingScaleImageView>(R.id.profile_image_view).setImage(ImageSource.uri(it)) }
                }
            }

        } else finish()
    }

    //endregion
    //region Super

    override fun setAppWideMessages() {
        findViewById<AppWideMessageView>(R.id.profile_image_app_wide_message).bind(ProfileImageActivity::class.java.simpleName)
    }

    //endregion
    //region OnImageEventListener

    override fun onReady() {
        ViewVisibilityUtils.hide(findViewById<View>(R.id.spinner_layout))
    }

    override fun onImageLoaded() {}
    /**
     * An image the view cannot decode closes the editor after showing a message.
     */
    override fun onImageLoadError(e: Exception) {
        toast(NNSettingsString("ProfileImageNotSuitableImageErrorMessage"))
        ErrorLogger.logException(e)
        finish()
    }

    override fun onPreviewLoadError(e: Exception) {}
    override fun onTileLoadError(e: Exception) {}
    override fun onPreviewReleased() {}

    //endregion
    //region OnClickListeners

    /** Deals with clicks for exit/save/rotate buttons on the profile image editor view */
    class ButtonClickListener(private val index: Int,
                              private val activity: ProfileImageActivity) : View.OnClickListener {

        override fun onClick(view: View) {

            when (index) {

                0 -> activity.finish()
                1 -> activity.SaveImageTask().execute()
                2 -> {

                    val imageView = activity.findViewById<SubsamplingScaleImageView>(R.id.profile_image_view)
                    // The rotation cycles through 0, 90, 180 and 270 degrees. For example, 270 +
                    // 90 = 360 wraps back to 0.
                    activity.rotation += 90
                    if (activity.rotation >= 360) activity.rotation = 0
                    imageView.setOrientation(activity.rotation)
                }
            }
        }
    }

    /** Asynchronous task used to crop the user-selected image and save it to local storage */
    inner class SaveImageTask : AsyncTask<Void, Void, Void>() {

        private var failed = false

        override fun onPreExecute() {
            super.onPreExecute()

            val imageView = findViewById<SubsamplingScaleImageView>(R.id.profile_image_view)
            // The drawing cache holds exactly what is on screen, including zoom, pan and rotation.
            // It is copied so the bitmap stays usable after the cache is turned off.
            imageView.isDrawingCacheEnabled = true
            drawnBitmap = Bitmap.createBitmap(imageView.drawingCache)
            imageView.isDrawingCacheEnabled = false

            ViewVisibilityUtils.show(findViewById<View>(R.id.spinner_layout))
        }

        /**
         * Crops the displayed image to a square around its centre and saves it as a JPEG named after the encoded username.
         */
        override fun doInBackground(vararg params: Void): Void? {

            val bmp = drawnBitmap

            // If there is no snapshot, nothing is written and failed stays false, so onPostExecute
            // finishes as on success.
            if (bmp != null) {

                val dm = SettingsManager.getInstance()
                // The crop is a centred square with side 2 * span. For a 1080-pixel screen where
                // 40dp is 105px, span is 435. On a 1080x1500 bitmap that gives left 105, top 315
                // and an 870-pixel square.
                val span = (dm.screenWidth / 2) - DisplayUtils.convertDpToPixel(40f)
                val left = (bmp.width / 2) - span
                val top = (bmp.height / 2) - span
                // createBitmap requires the square to lie inside bmp, so bmp must be at least 2 *
                // span wide and high.
                val resultBmp = Bitmap.createBitmap(bmp, left, top, span * 2, span * 2)
                ContextWrapper(applicationContext).getDir("Storefront_images", Context.MODE_PRIVATE).apply { if (!exists()) mkdirs() }
                val directory = File(NNApplication.getContext().filesDir, "profile_images").apply { mkdirs() }
                // The name comes only from the username, so each save replaces that user's
                // previous image.
                val imageFile = File(directory, "${Base64.encodeToString(loadUsername().toByteArray(), Base64.DEFAULT)}.jpg")
                var out: FileOutputStream? = null

                try {

                    out = FileOutputStream(imageFile)
                    // The setting is used as the JPEG quality, defaulting to 30. Invalidating
                    // Picasso's cache for this file stops an older copy from being shown.
                    resultBmp.compress(Bitmap.CompressFormat.JPEG, NNSettings.integer("ProfileImageSize", 30), out)
                    Picasso.with(applicationContext).invalidate(imageFile)
                } catch (e: Throwable) {

                    e.printStackTrace()
                    failed = true
                } finally {

                    try {

                        // The stream is closed in finally, whether or not the write succeeded.
                        out?.close()
                    } catch (e: IOException) {

                        e.printStackTrace()
                    }
                }
            }

            return null
        }

        override fun onPostExecute(o: Void?) {
            // On failure the spinner is hidden and a message is shown, leaving the activity open.
            if (failed) {
                ViewVisibilityUtils.hide(findViewById<View>(R.id.spinner_layout))
                toast(NNSettingsString("ProfileImageNotSuitableImageErrorMessage"))
                return
            }
            // On the gallery path the lazy property is first read here, so the temp file is
            // created and then removed at once.
            rawImageFile.delete() // Remove the unmodified raw image
            finish()
        }
    }

    //endregion
    //region Static

    companion object {

        /**
         * The starting rotation is 0 degrees.
         */
        internal const val UNSET_VALUE = 0
    }

    //endregion
}
