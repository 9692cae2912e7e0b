/*
 * A full-screen image zoom screen. createIntent packs the image URLs, start position and a
 * dark-style flag under the keys onCreate reads back, and onCreate hands them to a composable
 * viewer. With no images it logs an analytics error and closes before any content is set.
 */
package com.norralix.android.shop.productdetails.zoom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.norralix.android.base.SFBridgeActivity
import app.tracking.AnalyticsTrackingDelegate
import app.checkout.action.ZoomImageUI

class ZoomImageActivity : SFBridgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as empty and takes the early-exit path below.
        val images = intent.getStringArrayListExtra("imageUrls") ?: listOf()

        if (images.isEmpty()) {
            AnalyticsTrackingDelegate.logError(name = "zoom_image_error", params = mapOf("error_message" to "Product has no images"))
            finish()
            return
        }

        setContent {
            val startingIndex = intent.getIntExtra("imagePosition", 0)
            val isChanel = intent.getBooleanExtra("isChanel", false)

            // The flag is passed as isDark, and finishCallback lets the viewer close this
            // activity.
            ZoomImageUI(imageUrlList = images, startIndex = startingIndex, isDark = isChanel, finishCallback = { finish() })
        }
    }

    companion object {
        fun createIntent(context: Context?, imageUrls: ArrayList<String>, position: Int, isChanel: Boolean): Intent {
            return Intent(context, ZoomImageActivity::class.java)
                .putExtra("imageUrls", imageUrls)
                .putExtra("imagePosition", position)
                .putExtra("isChanel", isChanel)
        }
    }
}
