/*
 * Defines the app's Compose Material text styles: three font families built from bundled font
 * resources, a private base style, a Typography that sets only h1 to h3, and many extension
 * properties on Typography. Styles are layered with copy. baseStyle supplies the padding and
 * line-height settings, a family getter adds family, weight and usually colour, and a sized getter
 * adds fontSize and lineHeight. Because copy keeps every field it doesn't set, a change to
 * baseStyle or to a family getter reaches every style built on it. Every extension getter is
 * @Composable, so it can only be read during composition, and each read builds a new TextStyle.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.norralix.android.R

/**
 * The Book face is registered under FontWeight.Thin, so a style must request Thin, not Normal, to
 * get it. A weight that isn't listed here is left to Compose's font matching.
 */
val AvalonFontFamily = FontFamily(
    Font(R.font.avalon_bold, FontWeight.Bold),
    Font(R.font.avalon_book, FontWeight.Thin),
    Font(R.font.avalon_demi, FontWeight.SemiBold),
    Font(R.font.avalon_medium, FontWeight.Medium)
)

val DinNextFontFamily = FontFamily(
    Font(R.font.dinnextltpro_light, FontWeight.Light),
    Font(R.font.dinnextltpro_medium, FontWeight.Medium),
    Font(R.font.dinnextltpro_regular, FontWeight.Normal)
)

/**
 * Only one face is registered, at Normal weight, and the franklinGothic style requests exactly
 * that weight.
 */
val FranklinGothicFontFamily = FontFamily(
    Font(R.font.franklin_gothic_std_all_caps, FontWeight.Normal)
)

// Shared base: no font padding, lines centred without trimming
private val baseStyle = TextStyle(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    )
)

/**
 * Slots not passed here keep Material's defaults. h1 and h2 have the same size, weight and line
 * height as mDisplay32 and sDisplay24 below, but they are separate values, so editing one leaves
 * the other unchanged.
 */
val typography = Typography(
    h1 = baseStyle.copy(
        color = textViewBlack,
        fontSize = 32.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AvalonFontFamily,
        lineHeight = 36.sp
    ),
    h2 = baseStyle.copy(
        color = textViewBlack,
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AvalonFontFamily,
        lineHeight = 28.sp
    ),
    h3 = baseStyle.copy(
        color = textViewBlack,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AvalonFontFamily,
        lineHeight = 24.sp
    )
)

/**
 * Family base with colour, weight and family but no size or line height; the numbered getters
 * below add those.
 */
@get:Composable
val Typography.avalonBold: TextStyle
    get() = baseStyle.copy(
    color = textViewBlack,
    fontWeight = FontWeight.Bold,
    fontFamily = AvalonFontFamily
)

/**
 * Sized getters read the family base through its getter. For example, avalonBold14 ends up as Bold
 * Avalon, 14sp on 18sp lines, with no font padding and centred line height, all inherited through
 * the chain.
 */
@get:Composable
val Typography.avalonBold14: TextStyle
    get() = avalonBold.copy(
    fontSize = 14.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.avalonBold16: TextStyle
    get() = avalonBold.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.avalonBold18: TextStyle
    get() = avalonBold.copy(
    fontSize = 18.sp,
    lineHeight = 24.sp
)

/**
 * Requests Thin because that is the weight the Book file is registered under in AvalonFontFamily.
 */
@get:Composable
val Typography.avalonBook: TextStyle
    get() = baseStyle.copy(
    color = textViewBlack,
    fontWeight = FontWeight.Thin,
    fontFamily = AvalonFontFamily
)

@get:Composable
val Typography.avalonBook14: TextStyle
    get() = avalonBook.copy(
    fontSize = 14.sp,
    lineHeight = 20.sp
)

@get:Composable
val Typography.avalonBook16: TextStyle
    get() = avalonBook.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.avalonDemi: TextStyle
    get() = baseStyle.copy(
    color = textViewBlack,
    fontWeight = FontWeight.SemiBold,
    fontFamily = AvalonFontFamily
)

@get:Composable
val Typography.avalonDemi12: TextStyle
    get() = avalonDemi.copy(
    fontSize = 12.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.avalonDemi13: TextStyle
    get() = avalonDemi.copy(
    fontSize = 13.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.avalonDemi14: TextStyle
    get() = avalonDemi.copy(
    fontSize = 14.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.avalonDemi16: TextStyle
    get() = avalonDemi.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.avalonDemi18: TextStyle
    get() = avalonDemi.copy(
    fontSize = 18.sp,
    lineHeight = 24.sp
)

/**
 * Built in two steps: the NoColour getter fixes family and weight, then this copy adds the colour.
 * The coloured and uncoloured DIN Next Medium styles therefore can't differ in family or weight.
 */
@get:Composable
val Typography.dinNextMedium: TextStyle
    get() = dinNextMediumNoColour.copy(color = textViewBlack)

@get:Composable
val Typography.dinNextMedium12: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 12.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.dinNextMedium14: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 14.sp,
    lineHeight = 20.sp
)

@get:Composable
val Typography.dinNextMedium16: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.dinNextMedium18: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 18.sp,
    lineHeight = 28.sp
)

/**
 * Colour is left unset, so text using this style, or mTextBold16NoColour, takes its colour from
 * the caller or the surrounding content rather than from textViewBlack.
 */
@get:Composable
val Typography.dinNextMediumNoColour: TextStyle
    get() = baseStyle.copy(
    fontWeight = FontWeight.Medium,
    fontFamily = DinNextFontFamily
)

@get:Composable
val Typography.dinNextRegular: TextStyle
    get() = dinNextRegularNoColour.copy(color = textViewBlack)

@get:Composable
val Typography.dinNextRegular10: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 10.sp,
    lineHeight = 14.sp
)

@get:Composable
val Typography.dinNextRegular12: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 12.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.dinNextRegular13: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 13.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.dinNextRegular14: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 14.sp,
    lineHeight = 20.sp
)

@get:Composable
val Typography.dinNextRegular16: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.dinNextRegular18: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 18.sp,
    lineHeight = 28.sp
)

/**
 * Regular counterpart of dinNextMediumNoColour; dinNextRegular and mText16NoColour build on it.
 */
@get:Composable
val Typography.dinNextRegularNoColour: TextStyle
    get() = baseStyle.copy(
    fontWeight = FontWeight.Normal,
    fontFamily = DinNextFontFamily
)

@get:Composable
val Typography.franklinGothic: TextStyle
    get() = baseStyle.copy(
    color = textViewBlack,
    fontWeight = FontWeight.Normal,
    fontFamily = FranklinGothicFontFamily
)

/**
 * Same size and line height as dinNextRegular18. Likewise mText16, sText14 and xsText12 match
 * dinNextRegular16, 14 and 12, and the Bold names match dinNextMedium, but each is its own getter
 * and must be edited separately.
 */
@get:Composable
val Typography.lText18: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 18.sp,
    lineHeight = 28.sp
)

@get:Composable
val Typography.lTextBold18: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 18.sp,
    lineHeight = 28.sp
)

@get:Composable
val Typography.mDisplay32: TextStyle
    get() = avalonDemi.copy(
    fontSize = 32.sp,
    lineHeight = 36.sp
)

@get:Composable
val Typography.mText16: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

/**
 * Same family, weight and 16sp on 24sp lines as mText16, without the colour.
 */
@get:Composable
val Typography.mText16NoColour: TextStyle
    get() = dinNextRegularNoColour.copy(
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

/**
 * Line height equals font size here, as in sText24 and sText32, so the Center alignment has little
 * spare room to spread. DIN text such as lText18, at 18sp on 28sp lines, leaves more room, split
 * evenly above and below the glyphs.
 */
@get:Composable
val Typography.mText40: TextStyle
    get() = franklinGothic.copy(
    fontSize = 40.sp,
    lineHeight = 40.sp
)

@get:Composable
val Typography.mTextBold16: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 16.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.mTextBold16NoColour: TextStyle
    get() = dinNextMediumNoColour.copy(
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

@get:Composable
val Typography.sDisplay24: TextStyle
    get() = avalonDemi.copy(
    fontSize = 24.sp,
    lineHeight = 28.sp
)

@get:Composable
val Typography.sText14: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 14.sp,
    lineHeight = 20.sp
)

@get:Composable
val Typography.sText24: TextStyle
    get() = franklinGothic.copy(
    fontSize = 24.sp,
    lineHeight = 24.sp
)

@get:Composable
val Typography.sText32: TextStyle
    get() = franklinGothic.copy(
    fontSize = 32.sp,
    lineHeight = 32.sp
)

@get:Composable
val Typography.sTextBold14: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 14.sp,
    lineHeight = 20.sp
)

@get:Composable
val Typography.standardTextFieldErrorText: TextStyle
    get() = baseStyle.copy(
        color = colorResource(id = R.color.onboarding_text_field_error),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = DinNextFontFamily,
        textAlign = TextAlign.Start,
        lineHeight = 18.sp
    )

@get:Composable
val Typography.xlTextBold20: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 20.sp,
    lineHeight = 32.sp
)

/**
 * Avalon Demi at 16sp on 20sp lines, tighter than avalonDemi16, which uses 24sp lines.
 */
@get:Composable
val Typography.xsDisplay16: TextStyle
    get() = avalonDemi.copy(
    fontSize = 16.sp,
    lineHeight = 20.sp
)

@get:Composable
val Typography.xsText12: TextStyle
    get() = dinNextRegular.copy(
    fontSize = 12.sp,
    lineHeight = 18.sp
)

@get:Composable
val Typography.xsTextBold12: TextStyle
    get() = dinNextMedium.copy(
    fontSize = 12.sp,
    lineHeight = 18.sp
)

/**
 * Same size and line height as avalonDemi14, but defined separately.
 */
@get:Composable
val Typography.xxsDisplay14: TextStyle
    get() = avalonDemi.copy(
    fontSize = 14.sp,
    lineHeight = 18.sp
)
