package app.session

import android.content.Context
import android.graphics.Typeface
import app.currency.CountryManager
import settings.NNSettingsString
import app.util2.then
import com.norralix.android.R

/**
 * Processes the given font-loading params and returns the typeface associated with it
 *
 * @param context        The context to use when loading the typeface
 * @param nnSettingsKey        The key for the cached NNSettings typeface key to use
 * @param requestedStyle        The style that is being used in this request
 * @param styleToMatch        The style to match the typeface
 * @param stringResource        The string to use as the filename for the typeface
 * @return        The typeface created with the processed params
 */
private fun loadTypeface(context: Context, nnSettingsKey: String?, requestedStyle: Int, styleToMatch: Int, stringResource: Int): Typeface {
    // This is a the font from string resources rather than NNsettings..
    return if (nnSettingsKey.isNullOrEmpty()) {
        // Only the string-resource path checks the style. A mismatch throws instead of falling
        // back, while the settings-key path ignores requestedStyle.
        if (requestedStyle != styleToMatch) {
            throw FontStyleException("Wrong font style")
        }
        TypefaceCache.get(context.getString(stringResource), context) ?: Typeface.DEFAULT
    } else {
        // User has provided a key, lets see if there's an available font to load.
        // If it fails then default to [Typeface.DEFAULT].
        TypefaceCache.get(nnSettingsKey, context) ?: Typeface.DEFAULT
    }
}

/**
 * Loads the [Typeface] for the given text style with the given localization and style
 *
 * @param context        The context to use when deciding the typeface
 * @param textStyle        The style to use
 * @param localizationStyle        The style within the localization
 * @return        The typeface loaded or [Typeface.DEFAULT] if the style is invalid or doesn't exist
 */
fun getTypeface(context: Context, textStyle: Int, localizationStyle: Int): Typeface {
    // get font resources from the NN locale
    val locale = CountryManager.language
    // The locale font name builds a settings key, e.g. "Foo" gives "FooFontFile", whose value is
    // used as the asset file name. The key is null when the locale or font name is absent or
    // empty.
    val lightKey = locale?.regularFont?.takeIf { it.isNotEmpty() }?.let { NNSettingsString("${it}FontFile") }
    val boldKey = locale?.boldFont?.takeIf { it.isNotEmpty() }?.let { NNSettingsString("${it}FontFile") }

    // localizationStyle picks the slot. Slots 0, 1 and 3 require NORMAL and slots 4 and 5 require
    // BOLD. Slot 2 never throws, and any other value gives Typeface.DEFAULT.
    return when (localizationStyle) {
        0 -> loadTypeface(context, lightKey, textStyle, Typeface.NORMAL, R.string.fontAvalonBook)
        1 -> loadTypeface(context, boldKey, textStyle, Typeface.NORMAL, R.string.fontAvalonDemi)
        // Slot 2 uses Demi for BOLD text and Medium otherwise when no locale font key is set.
        2 -> if (lightKey.isNullOrEmpty()) {
            val resource = (textStyle == Typeface.BOLD).then { R.string.fontAvalonDemi } ?: R.string.fontAvalonMedium
            TypefaceCache.get(context.getString(resource), context) ?: Typeface.DEFAULT
        } else {
            TypefaceCache.get(lightKey, context) ?: Typeface.DEFAULT
        }
        3 -> loadTypeface(context, boldKey, textStyle, Typeface.NORMAL, R.string.fontAvalonBold)
        4 -> loadTypeface(context, lightKey, textStyle, Typeface.BOLD, R.string.fontDinNextLight)
        5 -> loadTypeface(context, lightKey, textStyle, Typeface.BOLD, R.string.fontDinNextRegular)
        else -> Typeface.DEFAULT
    }
}

/**
 * Loads the [Typeface] for the given text style with no localization
 *
 * @see .getTypeface
 */
fun getTypeface(context: Context, textStyle: Int): Typeface {
    // The argument here is the localization slot and the text style is fixed to NORMAL. Slots 4
    // and 5 therefore throw FontStyleException when no locale font key is set.
    return getTypeface(context, Typeface.NORMAL, textStyle)
}

/**
 * Simple exception for when there are invalid style parameters
 */
class FontStyleException(errorMessage: String) : RuntimeException(errorMessage)
