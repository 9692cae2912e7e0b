package views.composable

import androidx.annotation.ColorRes
import com.norralix.android.R

/** Background colour of the round [IconButtonSmall]. */
enum class IconButtonColor(@ColorRes val colourInt: Int) {
    WHITE(R.color.button_background_white),
    GREY(R.color.button_background_grey)
}
