/*
 * Renders a settings string in which each `{...}` placeholder with a matching ClickableTextData
 * entry is replaced by that entry's output text as a clickable link. The styled text lives in a
 * remembered state that BasicText draws. A LaunchedEffect rebuilds it whenever the key, the
 * substitution list, the font weight or whether onClick is null changes. Taps go through the
 * latest onClick with the entry's action.
 */
@file:JvmName("FormattedClickableTextKt")

package views.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import settings.NNSettingsString

/**
 * Formats text from a settings string. Finds all text contained within `{}` and uses
 * `clickableTextData` to get substitutions. If a substitution is found, it is shown as a clickable link.
 *
 * @param text Key of the settings string to format, also used as its default value
 * @param clickableTextData Substitutions, matched against the `{}` parts by their `substituteText`
 */
@Composable
fun FormattedClickableText(text: String,
                           clickableTextData: List<ClickableTextData>,
                           modifier: Modifier = Modifier,
                           style: TextStyle = TextStyle.Default,
                           fontWeight: FontWeight = FontWeight.Normal,
                           overflow: TextOverflow = TextOverflow.Clip,
                           maxLines: Int = Int.MAX_VALUE,
                           onClick: ((String) -> Unit)? = null) {

    // Starts empty, so nothing is drawn until the effect below finishes and assigns the built
    // text.
    val annotatedTextState = remember { mutableStateOf(AnnotatedString("")) }

    BasicText(
        text = annotatedTextState.value,
        modifier = modifier.animateContentSize(),
        style = style,
        overflow = overflow,
        maxLines = maxLines,
    )

    // The link listener reads this holder, so a new onClick lambda is used without restarting the
    // effect. Only its nullness is an effect key, because that changes the underline.
    val currentOnClick = rememberUpdatedState(onClick)
    LaunchedEffect(text, clickableTextData, fontWeight, onClick == null) {
        // Looks up the settings value stored under `text`, with `text` itself as the fallback.
        val clean = NNSettingsString(text, text)

        // An empty string builds nothing and leaves the state holding whatever it had before.
        if (clean.isEmpty()) {
            return@LaunchedEffect
        }

        val keys = mutableListOf<Pair<Int, Int>>()
        var begin = -1
        var offset = 0

        // A '{' records its index and a later '{' replaces it, so "{a{b}" yields only "{b}". A '}'
        // with no open brace is ignored. Each pair holds inclusive brace indexes.
        clean.forEach {
            if (it == '{') begin = offset
            if (it == '}' && begin >= 0) {
                keys.add(begin to offset)
                begin = -1
            }
            offset++
        }

        val builder = AnnotatedString.Builder()

        var index = 0
        // For example, "Read {terms} now" gives the pair (5, 11). "Read " is appended, key
        // "{terms}" is looked up, index becomes 12, and " now" is appended after the loop.
        keys.forEach {
            builder.append(clean.substring(startIndex = index, endIndex = it.first))

            index = it.first

            val key = clean.substring(startIndex = index, endIndex = it.second + 1)

            // The key keeps its braces, so substituteText must include them. The first matching
            // entry wins.
            val clickableData = clickableTextData.firstOrNull { clickableTextData -> clickableTextData.substituteText == key }

            clickableData?.let {

                // Underlined only when the entry has a non-empty action and an onClick was
                // supplied.
                val spanStyle = SpanStyle(
                    fontWeight = fontWeight,
                    textDecoration = if (clickableData.action.isNullOrEmpty() || onClick == null) TextDecoration.None else TextDecoration.Underline,
                )

                val linkStyles = TextLinkStyles(style = spanStyle)

                // The listener does nothing when the entry's action is null.
                val linkIndex = builder.pushLink(
                    link = LinkAnnotation.Clickable(
                        tag = "",
                        styles = linkStyles,
                        linkInteractionListener = {
                            clickableData.action?.let { action -> currentOnClick.value?.invoke(action) }
                        }
                    )
                )
                // The finally block closes the link even if appending fails, so later text is
                // never inside the link.
                try {
                    builder.append(clickableData.outputText)
                } finally {
                    builder.pop(linkIndex)
                }

            } ?: run {
                // With no matching entry, the placeholder is kept literally, braces included.
                builder.append(clean.substring(startIndex = index, endIndex = it.second + 1))
            }

            // Becomes -1 when the closing brace is the last character, which skips the trailing
            // append below.
            index = if (it.second == clean.count() - 1) -1 else it.second + 1
        }

        if (index >= 0) {
            builder.append(clean.substring(index, clean.count()))
        }

        annotatedTextState.value = builder.toAnnotatedString()
    }
}
