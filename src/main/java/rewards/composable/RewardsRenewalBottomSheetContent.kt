/*
 * Renders a mapped rich-content tree as Compose UI for a rewards bottom sheet. RewardsRenewalBlock
 * picks a composable by node type. Documents and lists stack their children in columns and pass
 * each child back through RewardsRenewalBlock. Paragraphs draw only their AnnotatedText children,
 * and list items put each child in its own bulleted row. RewardsRenewalBottomSheetContent is the
 * entry point: it draws an optional subtitle, then each main-content entry as an optional title
 * above its content tree.
 */
package rewards.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rewards.RewardsPageRenewalMainContent
import app.theme.AppTypography
import com.norralix.android.utils.richcontent.model.MappedRichContent
import com.norralix.android.utils.richcontent.model.MappedRichContent.AnnotatedText
import com.norralix.android.utils.richcontent.model.MappedRichContent.Document
import com.norralix.android.utils.richcontent.model.MappedRichContent.Paragraph
import com.norralix.android.utils.richcontent.model.MappedRichContent.UnorderedList
import com.norralix.android.utils.richcontent.model.MappedRichContent.UnorderedListItem

@Composable
fun RewardsRenewalAnnotatedText(content: AnnotatedText, modifier: Modifier = Modifier) {
    // An empty string emits no Text at all, so it takes up no line.
    if (content.annotatedString.isNotEmpty()) {
        Text(
            text = content.annotatedString,
            modifier = modifier,
            style = AppTypography.mText16,
        )
    }
}

@Composable
fun RewardsRenewalDoc(content: List<MappedRichContent>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content.forEach { RewardsRenewalBlock(it) }
    }
}

@Composable
fun RewardsRenewalParagraph(content: List<MappedRichContent>) {
    content.forEach {
        // Children of any other type are dropped, so a list or paragraph nested inside a paragraph
        // does not render.
        if (it is AnnotatedText) {
            RewardsRenewalAnnotatedText(it)
        }
    }
}

@Composable
fun RewardsRenewalUnorderedList(content: List<MappedRichContent>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content.forEach { RewardsRenewalBlock(it) }
    }
}

@Composable
fun RewardsRenewalUnorderedListItem(content: List<MappedRichContent>) {
    // Each child gets its own bullet row, so an item with two text children shows two bullets.
    content.forEach { child ->
        if (child is AnnotatedText) {
            RewardsRenewalUnorderedListItemRow {
                RewardsRenewalAnnotatedText(child)
            }
            // Text has already been drawn directly here; this only skips to the next child, so the
            // same child is not also routed through the block dispatcher below.
            return@forEach
        }
        RewardsRenewalUnorderedListItemRow {
            RewardsRenewalBlock(child)
        }
    }
}

@Composable
fun RewardsRenewalUnorderedListItemRow(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = "\u2022 ", style = AppTypography.mText16)
        // Together with the trailing space in the bullet string, this 8dp spacer separates the
        // bullet from the item content.
        Spacer(Modifier.width(width = 8.dp))
        content()
    }
}

@Composable
fun RewardsRenewalBlock(content: MappedRichContent) {
    // Recursion ends at AnnotatedText, and every container calls back into this function for each
    // of its children.
    when (content) {
        is Document -> RewardsRenewalDoc(content.content)
        is Paragraph -> RewardsRenewalParagraph(content.content)
        is UnorderedList -> RewardsRenewalUnorderedList(content.content)
        is UnorderedListItem -> RewardsRenewalUnorderedListItem(content.content)
        is AnnotatedText -> RewardsRenewalAnnotatedText(content)
    }
}

@Composable
fun RewardsRenewalBottomSheetContent(pageContent: RewardsPageRenewalMainContent?) {
    // Null page content renders nothing, not even the padded column.
    if (pageContent == null) return

    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        pageContent.subtitle?.let { subtitle ->
            RewardsRenewalBlock(subtitle)
            // The 24dp gap is added only when a subtitle exists.
            Spacer(Modifier.height(height = 24.dp))
        }
        pageContent.mainContent?.forEach { entry ->
            val title = entry.title
            // Null, empty or whitespace-only titles are skipped.
            if (!title.isNullOrBlank()) Text(
                text = title,
                modifier = Modifier.padding(bottom = 8.dp),
                style = AppTypography.avalonDemi16,
            )

            entry.content?.let {
                RewardsRenewalBlock(it)
            }
            // Every entry is followed by 34dp, including the last one and entries with no title or
            // content.
            Spacer(Modifier.height(height = 34.dp))
        }
    }
}
