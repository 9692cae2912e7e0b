/*
 * Masks every character of a password field except the last one typed, which stays readable. The
 * output is exactly as long as the input, so the identity offset mapping keeps cursor and
 * selection positions aligned.
 */
package account.login.composable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PasswordMaskTransformation(
    private val maskChar: Char = '•'
): VisualTransformation{

    /**
     * For "abc" the first two characters become the mask character and "c" stays, giving "••c";
     * empty text gives an empty string.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(
            text = AnnotatedString(text.text.dropLast(1).map { maskChar }.joinToString("") + (text.text.lastOrNull()?.toString() ?: "")),
            offsetMapping = OffsetMapping.Identity
        )
    }

    /**
     * Two instances are equal only when they use the same mask character.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordMaskTransformation) return false
        return maskChar == other.maskChar
    }

    override fun hashCode(): Int = maskChar.hashCode()

}
