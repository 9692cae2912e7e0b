package app.homescreen.modules

import com.norralix.android.R

/**
 * Colour scheme of a banner pager's page indicators: LIGHT over dark artwork, DARK otherwise.
 */
enum class IndicatorsTheme(val colourRes: Int) {
    LIGHT(R.color.white),
    DARK(R.color.black)
}
