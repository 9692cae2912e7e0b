/*
 * Shows the user's round profile picture with a corner badge, sized according to a placement value
 * read from XML. showImage sizes the picture and badge, loads either the stored profile photo or a
 * default drawable chosen by gender, and then chooses a notification-count badge, a plus badge or
 * no badge. Construction only inflates the layout, so showImage must be called to fill the view.
 */
package com.norralix.android.views.circle

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.updateLayoutParams

import app.core.KeyboardUtils
import com.framework.base.core.utils.Prefs
import app.util2.gone
import app.util2.goneIf
import app.util2.show
import com.norralix.android.common.model.gender.GenderType
import com.norralix.android.helpers.AppHelper
import com.norralix.android.images.transforms.ImageTransform
import com.norralix.android.settings.Settings
import app.util2.then
import com.squareup.picasso.Picasso

import com.norralix.android.R

class CircleProfileView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * 0 selects the compact layout and is the default; any other value gives larger sizes and
     * margins.
     */
    var placement: Int = 0

    /**
     * This must run before the findViewById initializers below, because those views exist only
     * after the layout is inflated into this frame.
     */
    init {
        inflate(context, R.layout.view_circle_profile, this)
    }

    private val profileImageView: ImageView = findViewById(R.id.circle_profile_image_view)
    private val badgeImageView: ImageView = findViewById(R.id.circle_profile_badge_image)
    private val badgeTextView: TextView = findViewById(R.id.circle_profile_badge_text)
    private val profileLayout: FrameLayout = findViewById(R.id.circle_profile_layout)
    private val imageDetailsView: ImageView = findViewById(R.id.circle_profile_image_details)
    private val whiteBackgroundView: TextView = findViewById(R.id.circle_profile_white_background)

    /**
     * In the layout editor the attributes are not read, so placement stays 0 there.
     */
    init {
        if (!isInEditMode) {

            context.obtainStyledAttributes(attrs, R.styleable.CircleProfileView).also {
                placement = it.getInt(R.styleable.CircleProfileView_placement, 0)
                it.recycle()
            }
        }
    }

    /**
     * Placement 0 gives 35dp. Placement 1 with a profile image gives 113dp. Anything else gives
     * 120dp, converted to pixels.
     */
    private fun getMainImageSize(): Int {
        var size = if (placement == 0) {
            35F
        } else {
            if (placement == 1 && AppHelper.hasProfileImage())
                113F
            else
                120F
        }
        return KeyboardUtils.convertDpToPixel(size)
    }

    fun showImage() {

        // The compact placement uses a 17dp badge with no margin; other placements use 30dp with
        // 15dp margins.
        val imageSize = KeyboardUtils.convertDpToPixel((placement == 0).then { 17F } ?: 30F)
        val margin = KeyboardUtils.convertDpToPixel((placement == 0).then { 0F } ?: 15F)

        val mainImageParams = profileImageView.layoutParams
        mainImageParams.height = getMainImageSize()
        mainImageParams.width = getMainImageSize()

        val badgeImageParams = badgeImageView.layoutParams

        val topMarginParams = badgeImageView.layoutParams as? ViewGroup.MarginLayoutParams
        topMarginParams?.topMargin = margin
        badgeImageView.layoutParams = topMarginParams

        val endMarginParams = badgeImageView.layoutParams as? ViewGroup.MarginLayoutParams
        endMarginParams?.marginEnd = margin
        badgeImageView.layoutParams = endMarginParams

        badgeImageParams.width = imageSize
        badgeImageParams.height = imageSize

        // The count text gets the same size as the badge image, with the margin applied to its top
        // and right.
        badgeTextView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = imageSize
            height = imageSize
            setMargins(0, margin, margin, 0)
        }

        badgeTextView.textSize = ((placement == 0).then { 12F } ?: 14F)
        // The white background and the details icon are hidden in compact placement; the details
        // icon also hides once a profile image exists.
        whiteBackgroundView.goneIf { placement == 0 }
        imageDetailsView.goneIf { (placement == 0 || AppHelper.hasProfileImage()) }

        if (AppHelper.hasProfileImage()) Picasso.with(context).load(AppHelper.profileImage())
            .transform(ImageTransform())
            .unfit()
            .noFade()
            .into(profileImageView)
        else profileImageView.setImageResource(when(AppHelper.loadGender() == GenderType.WOMEN.toString()) {
            true -> R.drawable.icn_profile_female
            else -> when(AppHelper.loadGender() == GenderType.MEN.toString()) {
                true -> R.drawable.icn_profile_male
                else -> R.drawable.icn_profile_nogender
            }
        })

        // Badge priority: if the count is 3, the text shows "3". If the count is 0, the plus image
        // appears when the circle setting is on; otherwise both are hidden.
        val notificationCount = Prefs.getInt("notificationcountkey", 0)

        if (notificationCount > 0) {
            badgeTextView.show()
            badgeImageView.gone()
            badgeTextView.text = notificationCount.toString()
        }
        else if (Settings.isCircleShown) {
            badgeTextView.gone()
            badgeImageView.show()
            badgeImageView.setImageResource(R.drawable.icn_sf_plus)
        }
        else {
            badgeImageView.gone()
            badgeTextView.gone()
        }
    }
}
