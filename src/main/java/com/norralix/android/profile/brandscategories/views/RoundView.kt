/*
 * Builds one circular badge as a FrameLayout. Each setter creates a child view and adds it to this
 * layout. A label child shows a cased initial, a tinted circle or a count on the shape_circle
 * drawable. An image child is loaded from a URL and cropped to a circle. No setter removes earlier
 * children, so calling several stacks their views on top of each other. The casing rule is read
 * once, when the instance is created.
 */
package com.norralix.android.profile.brandscategories.views

import app.util2.color
import imageloader.ImageLoader
import app.util2.DisplayUtils
import transformations.CircleTransformation
import settings.NNSettingsString
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.norralix.android.R
import com.norralix.android.profile.brandscategories.model.BrandData
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.views.SFTextView

/**
 * Class to build a round view - either a letter, image or just a colour to be displayed as circles under the brand and category names.
 */
class RoundView @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * The size is in dp and is converted to pixels, so loaded images are resized to a 35dp
         * square.
         */
        private const val SIZE = 35f

    }


    @JvmField
    val casingRule = NNSettingsString("InitialLetterCasingRule")

    /**
     * The style number goes straight to setFontStyle; the circle shape comes from the label
     * background, not from this layout.
     */
    fun createLabel(style: Int) = SFTextView(context).apply {
        setFontStyle(style)
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.shape_circle)
    }

    /**
     * Returns the input character with the casing being determined by the [casingRule] setting
     *
     * @param char the character to apply the casing rule to
     * @return the input character with the casing being determined by the [casingRule] setting
     */
    fun applyCasing(char: Char?) =
        when (casingRule) {
            "UPPERCASE" -> char?.uppercaseChar()
            "LOWERCASE" -> char?.lowercaseChar()
            else -> char
        } ?: ' '

    fun setBrand(brand: BrandData) {

        (createLabel(1))
            .apply {
                // A brand with an empty name shows a single space, because applyCasing turns null
                // into ' '.
                text = applyCasing(brand.name.firstOrNull()).toString()
                addView(this)
            }

    }

    fun setCategory(category: Category) {
        // A null or empty imageUrl falls back to the name's initial. The `?: ""` below only
        // satisfies the type, since the URL is non-empty on that branch.
        if (category.imageUrl.isNullOrEmpty())
            (createLabel(1)).apply {
                text = applyCasing(category.name?.firstOrNull()).toString()
                addView(this)
            }
        else
            setImage(category.imageUrl ?: "")
    }

    fun setColour(@ColorInt colour: Int) {

        (createLabel(3))
            .apply {
                // API 29 and later take a BlendModeColorFilter; older versions use the PorterDuff
                // overload. Both multiply the colour onto the circle background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    background.colorFilter = BlendModeColorFilter(
                        colour,
                        BlendMode.MULTIPLY
                    )
                else
                    background.setColorFilter(colour, PorterDuff.Mode.MULTIPLY)
                addView(this)
            }

    }

    fun setText(letter: String?) {

        // Only the first character is shown, so with the rule "UPPERCASE" the input "abc" displays
        // "A".
        if (letter.isNullOrEmpty())
            return

        (createLabel(3))
            .apply {
                setText(applyCasing(letter.firstOrNull()).toString())
                setTextColor(context.color(R.color.colorOnBackground))
                addView(this)
            }

    }

    fun setImage(imageUrl: String) {

        // An empty URL adds no child, leaving this view blank.
        if (imageUrl.isEmpty())
            return

        (ImageView(context)).apply {

            // The image is center-cropped to SIZE by SIZE pixels before the circle transform, so
            // the cropped image fills the badge.
            ImageLoader.with(context)
                .load(imageUrl)
                .centerCrop()
                .resize(DisplayUtils.dpToPx(SIZE), DisplayUtils.dpToPx(SIZE))
                .transform(CircleTransformation())
                .into(this)

            addView(this)

        }

    }

    fun setNumber(count: Int) {

        // The count is given as the replacement for the "{COUNT}" placeholder in the label
        // setting.
        val customText = NNSettingsString("FollowedBrandsAndCategoriesPlusCountLabel", mapOf("{COUNT}" to "$count"))

        (createLabel(1))
            .apply {
                text = customText
                addView(this)
            }

    }

}
