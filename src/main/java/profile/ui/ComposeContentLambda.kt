/*
 * Renders one of four composable bodies from three captured values, chosen by caseIndex when the
 * lambda is invoked with a value from the calling layout. Each case reads the same three fields as
 * different types through casts, so the constructor arguments must match the order and classes
 * that the chosen case expects, or the cast throws ClassCastException. Callbacks built inside a
 * case are wrapped in remember, keyed on their inputs, so one object lasts across recompositions
 * until an input changes.
 */
package profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.callbacks.ActivityCallback
import app.composables.StockNotificationPermissionBottomSheet
import app.productdetails.ProductDetailsUiState
import app.rewards.PerformActionCallback
import app.rewards.RewardsUiState
import app.util2.orFalse
import app.util2.orZero
import com.norralix.android.profile.RowType
import com.norralix.android.profile.model.ProfileRow
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import app.ui.ComposeTag
import cookiemanagement.composable.SwitchingAction
import rewards.composable.RewardsKeyHistoryBottomSheetContent
import rewards.composable.RewardsKeyHistoryHoldingPageBottomSheet
import shop.productdetails.composable.ProductDetailsWishlistBoardsBottomSheet
import views.bottomSheets.composable.NorralixPlusBody

// Shared content lambda: caseIndex selects which captured screen content is rendered.
internal class ComposeContentLambda(
    private val capturedState: Any?,
    private val capturedCallback: Any?,
    private val capturedExtra: Any?,
    private val caseIndex: Int
) {

    /**
     * The value argument is read only in case 0, where it must be the scope of the enclosing Row.
     * The other cases ignore it.
     */
    @Composable
    operator fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val profileRow = capturedState as ProfileRow
                // In this case the callback slot carries the inbox count, and that count may be
                // null.
                val notificationCount = capturedCallback as Int?
                val context = capturedExtra as String
                // Any value other than the enclosing Row's scope fails this cast, and the weight
                // modifier below needs that scope.
                val receiver = value as RowScope
                // An empty icon string counts as absent. The row then falls back to the currency
                // icon for CURRENCY rows and shows no icon for any other type.
                val uri = profileRow.icon.takeUnless { it.isEmpty() }
                if (uri != null) {
                    ProfileRowIcon(uri)
                } else {
                    if (RowType.getType(profileRow.rowType) == RowType.CURRENCY) {
                        ProfileCurrencyRowIcon(profileRow)
                    }
                }

                val modifier = Modifier.then(ComposeTag.of("ProfileRowUI\$lambda\$1"))
                // weight is a RowScope extension, hence the with(receiver). Weight 1 gives the
                // title column the row's leftover width, which pushes the badge and chevron to the
                // row's end.
                Column(
                    modifier = with(receiver) { modifier.weight(1.0f) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ProfileRowTitle(profileRow, context)
                }
                // The badge needs both an INBOX row and a count above zero after orZero. For
                // example, an inbox count of 0, or a non-inbox row with a count of 3, shows no
                // badge.
                if (RowType.getType(profileRow.rowType) == RowType.INBOX && notificationCount.orZero() > 0) {
                    ProfileRowBadge(notificationCount.orZero())
                }
                // The chevron appears only when showChevron, read through orFalse, is true.
                if (profileRow.showChevron.orFalse()) {
                    ProfileRowChevron()
                }
            }

            1 -> {
                val rewardsUiState = capturedState as RewardsUiState
                // Here the callback slot holds the close action and the extra slot holds the
                // activity, the reverse of the order that case 2 uses.
                val onCloseClicked = capturedCallback as () -> Unit
                val activity = capturedExtra as RewardsActivity
                // The holding page replaces the history entirely and receives only the close
                // action.
                if (rewardsUiState.showHoldingPage) {
                    RewardsKeyHistoryHoldingPageBottomSheet(onCloseClicked)
                } else {
                    // When the membership response is null, every amount and transaction list
                    // passed below is null.
                    val rewardsMembershipResponse = rewardsUiState.membershipResponseParent
                    RewardsKeyHistoryBottomSheetContent(
                        rewardsMembershipResponse?.totalSpentAmountInPounds,
                        rewardsMembershipResponse?.previousTotalSpentAmountInPounds,
                        rewardsMembershipResponse?.currentTransactionItems,
                        rewardsMembershipResponse?.previousTransactionItems,
                        remember(activity) { PerformActionCallback(activity, 1) }
                    )
                }
            }

            2 -> {
                val productDetailsUiState = capturedState as ProductDetailsUiState
                val productDetailsActivity = capturedCallback as ProductDetailsActivity
                val invoke = capturedExtra as () -> Unit
                // At most one sheet is drawn for each type. Types with no branch below, and
                // PersoGifting without a gifting type, draw nothing.
                val bottomSheetType = productDetailsUiState.bottomSheetType
                if (bottomSheetType is ProductDetailsSection.Bundles2) {
                    productDetailsActivity.ProductDetailsBundleBottomSheet(
                        bottomSheetType.bundleProduct,
                        productDetailsUiState,
                        invoke
                    )
                } else if (bottomSheetType is ProductDetailsSection.OtherInfoHtml) {
                    productDetailsActivity.ProductDetailsOtherInfoHtmlBottomSheet(
                        bottomSheetType.otherInfo,
                        productDetailsUiState,
                        invoke
                    )
                } else {
                    // OtherInfoRatings and RatingsSummary both fall through to the final else and
                    // share the ratings sheet.
                    if (bottomSheetType !is ProductDetailsSection.OtherInfoRatings &&
                        bottomSheetType !is ProductDetailsSection.RatingsSummary
                    ) {
                        if (bottomSheetType is ProductDetailsSection.OtherInfoNorralixPlus) {
                            productDetailsActivity.ProductDetailsOtherInfoNorralixPlusBottomSheet(
                                productDetailsUiState,
                                invoke
                            )
                        } else if (bottomSheetType is ProductDetailsSection.PersoGifting) {
                            val persoGiftingType = productDetailsUiState.persoGiftingType

                            // Without a gifting type the PersoGifting sheet is skipped, and
                            // nothing is shown for this state.
                            if (persoGiftingType != null) {
                                productDetailsActivity.ProductDetailsPersoGiftingBottomSheet(
                                    persoGiftingType,
                                    productDetailsUiState,
                                    invoke
                                )
                            }
                        } else if (bottomSheetType is ProductDetailsSection.SizeGuideHtml) {
                            productDetailsActivity.ProductDetailsSizeGuideBottomSheet(bottomSheetType.html, invoke)
                        } else if (bottomSheetType is ProductDetailsSection.VariantSelection) {
                            productDetailsActivity.ProductDetailsVariantSelectionBottomSheet(
                                bottomSheetType.variantSelectionType,
                                productDetailsUiState,
                                invoke
                            )
                        } else if (bottomSheetType is ProductDetailsSection.AddToWishlist) {
                            ProductDetailsWishlistBoardsBottomSheet(
                                bottomSheetType.product,
                                bottomSheetType.imageUrl,
                                productDetailsUiState.wishlistBoards,
                                remember(productDetailsActivity, bottomSheetType) {
                                    androidx.compose.foundation.layout.c2_2(
                                        18,
                                        productDetailsActivity,
                                        bottomSheetType
                                    )
                                },
                                invoke
                            )
                        } else if (bottomSheetType is ProductDetailsSection.LantaTecPermissionsBottomSheet) {
                            val prices = productDetailsUiState.prices
                            val previewImageUrl = productDetailsUiState.previewImageUrl
                            // The card is rebuilt from the current UI state on each recomposition,
                            // and a null preview image becomes an empty string.
                            val bottomSheetProductCard = BottomSheetProductCard(
                                productDetailsUiState.productDetails,
                                productDetailsUiState.selectedColour,
                                productDetailsUiState.selectedVariant,
                                prices,
                                previewImageUrl ?: ""
                            )
                            // Each remembered callback is keyed on the single object it wraps, so
                            // it is recreated only when that object changes.
                            StockNotificationPermissionBottomSheet(
                                bottomSheetProductCard,
                                remember(invoke) { SwitchingAction(4, invoke) },
                                remember(productDetailsActivity) { ActivityCallback(productDetailsActivity, 7) }
                            )
                        }
                    } else {
                        productDetailsActivity.ProductDetailsRatingsBottomSheet(productDetailsUiState, invoke)
                    }
                }
            }

            else -> {
                // Reached for every caseIndex other than 0, 1 and 2, negatives included. Only the
                // Pair class is checked at runtime; its element types are erased and go unchecked.
                val norralixPlusState = capturedState as kotlin.Pair<app.productdetails.NorralixPlusAddToBagStatus, app.settings.NorralixPlusTier?>
                // Function1<*, *> checks only that the value is a one-argument function, not its
                // parameter or return types.
                val firstCallback = capturedCallback as Function1<*, *>
                val secondCallback = capturedExtra as Function1<*, *>
                NorralixPlusBody(
                    norralixPlusState,
                    remember(firstCallback) { androidx.compose.foundation.d1_2(firstCallback, 4) },
                    remember(secondCallback) { CallbackLambda(secondCallback, 5) }
                )
            }
        }
    }
}
