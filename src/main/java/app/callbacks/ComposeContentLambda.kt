/*
 * Renders one of five Compose contents chosen by kind, reading its inputs from three untyped
 * captured values. invoke wraps the when block in a composable lambda and calls it at once with
 * the caller's composer and changed flags, so the content joins whatever composition called
 * invoke. Kinds 0, 1 and 3 pass their inputs to screen composables and wire callbacks to an
 * activity. Kind 2 lays out a rewards banner itself, and every other kind draws an outlined field
 * border box. The captured values are cast on each composition.
 */
package app.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.outlineCutout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norralix.android.account.password.ResetPasswordUI
import com.norralix.android.R
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.avalonDemi16
import app.theme.dinNextMedium16
import app.theme.dinNextRegular14
import app.theme.typography
import views.composable.SpinnerFade

/**
 * Composable content lambdas (`(Composer, Int) -> Unit`); [kind] selects the content and
 * the meaning of the three captured values.
 */
class ComposeContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The casts below throw ClassCastException when the captured values do not match the types
     * this kind expects, so each caller must pass values in the order its kind reads them.
     * The body runs as a composable lambda called with the given composer and flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (@Composable {
        // Any kind other than 0 to 3, including negative values, falls to the else branch and
        // draws the border slot.
        when (kind) {
            0 -> {
                // Profile screen content
                val uiState = captured1 as ProfileUIState
                val membershipState = captured2 as membership.MembershipState
                val profileActivity = captured3 as com.norralix.android.profile.ProfileActivity

                // Wrapping each method reference in remember keyed on the activity keeps the same
                // lambda instance across recompositions, so ProfileUI gets stable callbacks until
                // a different activity is captured.
                profile.ui.ProfileUI(
                    uiState = uiState,
                    membershipState = membershipState,
                    onHide = remember(profileActivity) { profileActivity::hideBottomSheet },
                    onClose = remember(profileActivity) { profileActivity::close },
                )
            }

            1 -> {
                // Rewards on-load bottom sheet content
                val errorTitle = captured1 as String
                val errorDescription = captured2 as String
                val rewardsFragment = captured3 as com.norralix.android.rewards.RewardsActivity

                // As in kind 0, the handleCallback reference is rebuilt only when the captured
                // activity instance changes.
                com.norralix.android.rewards.RewardsOnLoadBottomSheetContent(
                    errorTitle = errorTitle,
                    errorDescription = errorDescription,
                    onEvent = remember(rewardsFragment) { rewardsFragment::handleCallback },
                )
            }

            2 -> {
                // Rewards notification banner: title and description, plus an optional link row
                val banner = captured1 as com.norralix.android.rewards.model.RewardsPageNotificationBanner
                val onLinkClick = captured2 as (com.norralix.android.rewards.model.RewardsPageLink) -> Unit
                val onBannerClick = captured3 as (com.norralix.android.rewards.model.RewardsPageNotificationBanner) -> Unit

                // SpaceBetween pushes the text column to the start and the link row to the end;
                // with weight(1f), the column takes whatever width the link row leaves, less 12 dp
                // of end padding.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f).padding(end = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        val title = banner.title
                        // Null, empty or whitespace-only texts are skipped, so a banner with
                        // neither title nor description leaves an empty column that still holds
                        // its weighted width.
                        if (!title.isNullOrBlank()) {
                            Text(
                                text = title,
                                modifier = Modifier.testTagModifier("REWARDS_UNLOCKED_TITLE"),
                                style = typography.avalonDemi16,
                            )
                        }
                        val description = banner.description
                        if (!description.isNullOrBlank()) {
                            Text(
                                text = description,
                                modifier = Modifier.testTagModifier("REWARDS_UNLOCKED_DESCRIPTION"),
                                style = typography.dinNextRegular14,
                            )
                        }
                    }
                    val link = banner.link
                    val linkTitle = link?.title
                    // The link row appears only when the banner has a link with a non-blank title;
                    // a link with a blank title shows nothing and cannot be clicked.
                    if (!linkTitle.isNullOrBlank()) {
                        // mergeDescendants joins the link text and the arrow into one
                        // accessibility node; the arrow has no content description, so the link
                        // title is what gets announced.
                        Row(
                            modifier =
                                Modifier
                                    .noRippleClickable {
                                        // The banner callback fires first, then the link callback;
                                        // the link is read from the banner again at click time,
                                        // and onLinkClick is skipped if it is null then.
                                        onBannerClick(banner)
                                        banner.link?.let(onLinkClick)
                                    }
                                    .semantics(mergeDescendants = true) { }
                                    .testTagModifier("REWARDS_UNLOCKED_LINK"),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = linkTitle,
                                style = typography.dinNextMedium16,
                            )
                            Image(
                                painter = painterResource(R.drawable.icn_pdp_arrow_right),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 4.dp),
                            )
                        }
                    }
                }
            }

            3 -> {
                // Reset password form with a loading spinner on top
                val activity = captured1 as com.norralix.android.account.password.ResetPasswordActivity
                val formState = captured2 as androidx.compose.runtime.State<*>
                val uiState = captured3 as androidx.compose.runtime.State<*>

                // Reading State.value during composition subscribes this content to that state, so
                // the form recomposes when formState changes; the value must be a
                // FormsViewModelState or the cast throws.
                ResetPasswordUI(
                    formsViewModelState = formState.value as forms.FormsViewModel.FormsViewModelState,
                    onFormsEvent = activity.getViewModel()::onFormsEvent,
                    onEvent = activity.getViewModel()::onEvent,
                )

                // The spinner shows while the form UI state reports isLoading; because
                // uiState.value is read here, a change in loading recomposes this content.
                SpinnerFade(
                    visible = (uiState.value as com.norralix.android.account.password.UpdatePasswordFormViewModel.FormUiState).isLoading,
                )
            }

            else -> {
                // Outlined text field border slot, cut out around the label
                val labelSize = captured1 as androidx.compose.runtime.State<androidx.compose.ui.geometry.Size>
                val paddingValues = captured2 as androidx.compose.foundation.layout.PaddingValues
                // The box below gets layoutId "border" so the enclosing layout can find it by that
                // id; outlineCutout uses the current label size and the padding to cut the outline
                // around the label.
                val border = captured3 as (@Composable () -> Unit)?

                androidx.compose.foundation.layout.Box(
                    modifier = Modifier.layoutId("border").outlineCutout(labelSize.value, paddingValues),
                    contentAlignment = androidx.compose.ui.Alignment.TopStart,
                    propagateMinConstraints = true,
                ) {
                    // A null border leaves an empty box that still carries the cutout modifier and
                    // the layout id.
                    border?.invoke()
                }
            }
        }
    } as (Composer, Int) -> Unit)(composer, changed)
}
