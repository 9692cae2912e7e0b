/*
 * Renewal page content made of an optional rich subtitle and an optional list of sections.
 */
package app.rewards

import com.norralix.android.utils.richcontent.model.MappedRichContent

data class RewardsPageRenewalMainContent(
        val subtitle: MappedRichContent?,
        val mainContent: List<RewardsPageRenewalSubContent>?
)
