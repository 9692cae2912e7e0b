package richcontent

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.norralix.android.utils.richcontent.model.MappedRichContent
import com.norralix.android.utils.richcontent.model.RichContentData

/**
 * Maps the rewards page rich content tree onto [MappedRichContent] for the renewal sheet. A node
 * with text becomes AnnotatedText styled by its bold, italic, underline and strikethrough flags;
 * "paragraph"/"p", "unordered-list"/"ul" and "list-item"/"li" nodes map to Paragraph,
 * UnorderedList and UnorderedListItem, any other node to a Document of its children. Nodes that
 * yield no content are dropped, so an empty tree gives null.
 */
class RewardsRichContentUseCase {

    operator fun invoke(data: RichContentData): MappedRichContent? {
        data.text?.let { text ->
            val decorations = listOfNotNull(
                TextDecoration.Underline.takeIf { data.underline == true },
                TextDecoration.LineThrough.takeIf { data.strikethrough == true },
            )
            val style = SpanStyle(
                fontWeight = if (data.bold == true) FontWeight.Bold else null,
                fontStyle = if (data.italic == true) FontStyle.Italic else null,
                textDecoration = if (decorations.isEmpty()) null else TextDecoration.combine(decorations),
            )
            return MappedRichContent.AnnotatedText(buildAnnotatedString { withStyle(style) { append(text) } })
        }

        val children = data.children.orEmpty().mapNotNull { invoke(it) }
        if (children.isEmpty()) return null
        return when (data.type) {
            "paragraph", "p" -> MappedRichContent.Paragraph(children)
            "unordered-list", "ul" -> MappedRichContent.UnorderedList(children)
            "list-item", "li" -> MappedRichContent.UnorderedListItem(children)
            else -> MappedRichContent.Document(children)
        }
    }
}
