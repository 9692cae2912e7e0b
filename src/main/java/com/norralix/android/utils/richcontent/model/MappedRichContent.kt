/*
 * Sealed tree of rich-content nodes. Document, Paragraph, UnorderedList and UnorderedListItem each
 * hold an ordered list of child nodes. AnnotatedText is the only leaf, and it carries styled
 * Compose text.
 */
package com.norralix.android.utils.richcontent.model

import androidx.compose.ui.text.AnnotatedString

sealed interface MappedRichContent {
    data class Document(val content: List<MappedRichContent>) : MappedRichContent
    data class Paragraph(val content: List<MappedRichContent>) : MappedRichContent
    data class AnnotatedText(val annotatedString: AnnotatedString) : MappedRichContent
    data class UnorderedList(val content: List<MappedRichContent>) : MappedRichContent
    data class UnorderedListItem(val content: List<MappedRichContent>) : MappedRichContent
}
