/*
 * One renewal page section, pairing an optional plain-text title with optional rich content.
 */
package app.rewards

import com.norralix.android.utils.richcontent.model.MappedRichContent

data class RewardsPageRenewalSubContent(
        val title: String?,
        val content: MappedRichContent?
)
