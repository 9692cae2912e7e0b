/*
 * Hides a typed value on screen by showing every character but the last as maskChar. The text
 * stored underneath stays unchanged.
 */
package forms.composable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.max

class MaskVisualTransformation(
    private val maskChar: Char = '•',
) : VisualTransformation {
    /**
     * The output is always as long as the input, e.g. "1234" becomes "•••4" and "" stays "", so
     * the identity offset mapping keeps the cursor positions right.
     */
    override fun filter(text: AnnotatedString): TransformedText =
        TransformedText(
            text =
                AnnotatedString(
                    text = maskChar.toString().repeat(max(text.text.length - 1, 0))
                        + (text.text.lastOrNull()?.toString() ?: ""),
                ),
            offsetMapping = OffsetMapping.Identity,
        )

    /**
     * Two instances count as equal when they use the same maskChar.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskVisualTransformation) return false
        return maskChar == other.maskChar
    }

    override fun hashCode(): Int = maskChar.hashCode()
}
