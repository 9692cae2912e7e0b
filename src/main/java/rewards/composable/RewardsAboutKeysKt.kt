/*
 * Renders an editorial "about" block on a rewards page from a RewardsPageAboutKeys model: an
 * optional title, an optional description and a row holding a primary button and a link.
 * RewardsPageAboutKeys leaves early when all four fields are null, shows each text only when it is
 * non-blank, and hands the button row to RewardsPageAboutKeysCtas. That function turns the model's
 * colour and variant strings into button and link styles through a remote-config string map,
 * falling back to the raw string and then to black. A click sends an ActionCallback through
 * callback with the item's action, or an empty string.
 */
@file:JvmName("RewardsAboutKeysKt")

package rewards.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.mapping.RemoteConfig
import app.theme.mText16
import app.theme.mText40
import app.theme.typography
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageAboutKeys
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import views.composable.ButtonType
import views.composable.CtaLink
import views.composable.CtaPrimaryButton
import views.composable.LinkType

@Composable
fun RewardsPageAboutKeys(
    keys: RewardsPageAboutKeys,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit,
) {
    // Only null is checked here, so a model whose fields are all present but blank still composes
    // the padded column, even though nothing visible is drawn in it.
    if (keys.link == null && keys.cta == null && keys.title == null && keys.description == null) return

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.testTagModifier("RewardsPageAboutKeys")
            .padding(horizontal = 16.dp, vertical = 32.dp)
            .fillMaxWidth()
    ) {
        // The title is limited to one line and ends in an ellipsis; a null or blank title adds no
        // Text, so the 16dp spacing applies only between children that exist.
        keys.title?.takeIf(CharSequence::isNotBlank)?.let {
            Text(
                text = it,
                style = typography.mText40,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.testTag("REWARDS_EDITORIAL_TEXT_BLOCK_TITLE")
            )
        }

        keys.description?.takeIf(CharSequence::isNotBlank)?.let {
            Text(
                text = it,
                style = typography.mText16,
                modifier = Modifier.testTag("REWARDS_EDITORIAL_TEXT_BLOCK_DESCRIPTION")
            )
        }
        
        // The row is always composed, so when both cta and link are missing or blank it stays as
        // an empty child of the column.
        RewardsPageAboutKeysCtas(keys, bottomSheetCallback, callback)
    }
}

@Composable
fun RewardsPageAboutKeysCtas(
    keys: RewardsPageAboutKeys,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit,
) {

    // Remote colour mapping is skipped in previews
    val map: Map<String, String> = if (LocalInspectionMode.current) persistentMapOf()
    else remember {
        // The remember call has no keys, so the mapping is read from remote config once while this
        // call stays in composition. Empty maps are passed as its defaults.
        RemoteConfig.delegate.map(
            "HomepageButtonBackgroundColourMapping",
            persistentMapOf<String, String>(),
            persistentMapOf<String, String>(),
            String::class.java,
            String::class.java
        ).toPersistentMap()
    }

    // For example, if ctaColour is "x" and the map holds "x" to "y", the style comes from
    // toCtaType("y"). With no entry, toCtaType("x") is used, and an unknown name gives BLACK. The
    // remember call recomputes only when ctaColour changes.
    val buttonType = remember(keys.ctaColour) { ButtonType.toCtaType(map[keys.ctaColour] ?: keys.ctaColour) ?: ButtonType.BLACK }
    // Resolves the same way as buttonType: the mapped name is tried first, then the raw variant,
    // then LinkType.BLACK.
    val linkType = remember(keys.linkVariant) { LinkType.toLinkType(map[keys.linkVariant] ?: keys.linkVariant) ?: LinkType.BLACK }

    Row(
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.testTagModifier("RewardsPageAboutKeysCtas").fillMaxWidth(),
    ) {

        keys.cta?.text?.takeIf(CharSequence::isNotBlank)?.let {
            // Each item has weight 1f. When both are shown, each takes half of the width left
            // after the 32dp gap; a single item takes the whole row.
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                CtaPrimaryButton(
                    text = it,
                    testTag = "REWARDS_EDITORIAL_TEXT_BLOCK_CTA",
                    type = buttonType,
                    onClick = { keys.cta?.let { callback(RewardsSideEffect.ActionCallback(it.action.orEmpty())) } }
                )
            }
        }

        keys.link?.text?.takeIf(CharSequence::isNotBlank)?.let {
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                CtaLink(
                    text = it,
                    testTag = "REWARDS_EDITORIAL_TEXT_BLOCK_LINK",
                    type = linkType,
                    onClick = { keys.link?.let { callback(RewardsSideEffect.ActionCallback(it.action.orEmpty())) } }
                )
            }
        }
    }
}
