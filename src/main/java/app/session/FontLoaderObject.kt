package app.session

import android.content.Context
import android.graphics.Typeface

/**
 * Object form of the font loading functions in FontLoader.kt, for callers that name it
 * FontLoader.getTypeface. The arguments keep the order of getTypeface(context, textStyle,
 * localizationStyle): fontFamily is the text style (NORMAL by default) and fontStyle the
 * localization slot (0 Book, 1 Demi, 2 Medium, 3 Bold, 4 DIN Light, 5 DIN Regular).
 */
object FontLoader {
    fun getTypeface(context: Context, fontFamily: Int = Typeface.NORMAL, fontStyle: Int): Typeface =
        app.session.getTypeface(context, fontFamily, fontStyle)
}
