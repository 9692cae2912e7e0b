package app.homescreen.modules

import androidx.annotation.ColorRes
import com.norralix.android.R

/**
 * Text colour of a home module card: LIGHT text for dark artwork, DARK text otherwise. Each
 * carries its colour resource, as [TextMode] does.
 */
enum class TextColour(@ColorRes val textColour: Int) {
    LIGHT(R.color.textview_white),
    DARK(R.color.textview_black)
}
