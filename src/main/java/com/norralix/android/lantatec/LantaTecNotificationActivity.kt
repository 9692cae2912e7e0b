/*
 * Shows a product the user is being asked to register stock notifications for, and settles that
 * pending registration in StockNotificationManager. Callers build the launch intent with
 * createIntent, and onCreate reads its extras, loads the product image and wires the buttons. The
 * close button, the back button and a missing product name all cancel the registration. The notify
 * button either just finishes when the system flag is set, or opens a dialog whose
 * AlertButtonListener continues or cancels it.
 */
package com.norralix.android.lantaTec

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import settings.NNSettings
import com.cyrolor.framework.nnviews.imaging.NNImageView
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import com.norralix.android.databinding.ActivityLantaTecNotificationBinding
import com.norralix.android.notifications.StockNotificationManager
import com.norralix.android.shop.productdetails.carousel.SFImageCarousel
import com.norralix.android.ui.dialog.AlertDialogBuilder
import app.util2.gone
import app.util2.show
import com.norralix.android.views.SFTextView

class LantaTecNotificationActivity : TelnoRa() {

    val binding by lazy { ActivityLantaTecNotificationBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val productName = intent.getStringExtra("productName")
        val productBrand = intent.getStringExtra("productBrand")
        val productImage = intent.getStringExtra("productImage")
        val system = intent.getBooleanExtra("system", false)

        // With no product name there is nothing to show, so the registration is cancelled and the
        // activity ends before any view is filled; the return stops the rest of onCreate.
        if (productName == null) {
            StockNotificationManager.cancelRegistration()
            finish()
            return
        }

        setUpImageView(productImage!!)

        binding.stockNotificationProductItemContainer.apply {
            findViewById<SFTextView>(R.id.stock_notification_info_product_item_title_text).text = productBrand
            findViewById<SFTextView>(R.id.stock_notification_info_product_item_subtitle_text).text = productName
        }

        binding.notifyButton.setOnClickListener {
            // When system is true, the notify button finishes without calling
            // StockNotificationManager, so the registration is neither continued nor cancelled
            // here.
            if (system)
                finish()
            else {
                AlertDialogBuilder(this).apply {
                    message = NNSettings.string("LantaTecAlertMessage")
                    title = NNSettings.string("LantaTecAlertTitle")

                    setPositiveButton(NNSettings.string("LantaTecAlertEnable"), AlertButtonListener(AlertButtonListener.ALLOW_NOTIFICATIONS, this@LantaTecNotificationActivity))
                    setNegativeButton(NNSettings.string("LantaTecAlertCancel"), AlertButtonListener(AlertButtonListener.CANCEL_NOTIFICATION, this@LantaTecNotificationActivity))

                    show(AlertDialogBuilder.Style.DEFAULT)
                }
            }
        }

        binding.closeButton.setOnClickListener {
            StockNotificationManager.cancelRegistration()
            finish()
        }

    }

    /**
     * Back cancels the registration just as the close button does, before the default handling
     * closes the activity.
     */
    override fun onBackPressed() {
        StockNotificationManager.cancelRegistration()
        super.onBackPressed()
    }

    private fun setUpImageView(productImage: String) {
        // The URL comes from a settings template, with {IMAGEID} replaced by the image extra and
        // {WIDTH} by the carousel's scaled width.
        val imageURL = NNSettings.url("ProductDetailImageListURL").replace("{IMAGEID}", productImage).replace("{WIDTH}", SFImageCarousel.getScaledWidth(false))

        val imageView = NNImageView.init(findViewById(R.id.stock_notification_info_product_image))
        // The progress bar is shown before the fetch and hidden in both callbacks, so it
        // disappears whether the download succeeds or fails.
        findViewById<ProgressBar>(R.id.stock_notification_info_progress).show()

        imageView.load(imageURL)
        imageView.setCallback(object : NNImageView.DownloadCallback {
            override fun onImageDownloaded() {
                findViewById<ProgressBar>(R.id.stock_notification_info_progress).gone()
            }

            override fun onImageDownloadFailed() {
                findViewById<ProgressBar>(R.id.stock_notification_info_progress).gone()
            }
        })
        imageView.fetch()

    }

    companion object {
        fun createIntent(context: Context, name: String, brand: String, image: String, system: Boolean): Intent {
            return Intent(context, LantaTecNotificationActivity::class.java).apply {
                putExtra("productName", name)
                putExtra("productBrand", brand)
                putExtra("productImage", image)
                putExtra("system", system)

                // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
                // activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
}
