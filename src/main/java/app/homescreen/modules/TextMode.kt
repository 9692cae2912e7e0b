package app.homescreen.modules

import androidx.annotation.ColorRes
import com.norralix.android.R

/**
 * Text mode of a banner over its artwork, with the colour its text is drawn in: LIGHT (white
 * text) or DARK (black text).
 */
enum class TextMode(@ColorRes val textColour: Int) {
    LIGHT(R.color.textview_white),
    DARK(R.color.textview_black)
}
