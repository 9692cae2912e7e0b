/*
 * Packs five composable bodies and one selection-update routine behind a single three-argument
 * function type, choosing one by caseIndex and casting capture and the three arguments to the
 * types it needs. In cases 0 to 4 the arguments are a scope or callback, the Composer and the
 * changed flags, and the call returns Unit. Any other index treats capture as k_2 and the
 * arguments as two offsets and a flag. A capture or argument of the wrong class for the chosen
 * case fails at its cast. The composable bodies emit trace events while a trace is in progress,
 * and three of them ask Composer.shouldExecute so an unchanged call can skip to its group end.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.x3_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.composables2.searchSectionTitle
import rewards.composable.RewardsTiersBenefitsBottomSheetContent
import app.rewards.RewardsUiState
import app.theme.AppTypography
import app.ui.lambdas.BasketUiState
import views.composable.StandardDialogBox
import s0.k_2
import tags.TestTag

/**
 * Each instance stays on the case its caseIndex names for every call, and capture is the one value
 * that case closes over.
 */
class ContentLambda(
    val capture: Any?,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (caseIndex) {
            0 -> {
                invoke(capture as BasketUiState, arg1 as AnimatedVisibilityScope, arg2 as Composer, arg3 as Int)
            }
            1 -> {
                invoke(capture as (Any?, Any?, Any?) -> Any?, arg1 as LazyItemScope, arg2 as Composer, arg3 as Int)
            }
            2 -> {
                invoke(capture as RewardsUiState, arg1 as () -> Any?, arg2 as Composer, arg3 as Int)
            }
            3 -> {
                invoke(capture as MutableState<String>, arg1 as AnimatedVisibilityScope, arg2 as Composer, arg3 as Int)
            }
            4 -> {
                invoke(capture as (Any?) -> Any?, arg1 as LazyItemScope, arg2 as Composer, arg3 as Int)
            }
            else -> {
                // Any caseIndex outside 0 to 4, negatives included, lands here. Only this branch
                // returns its own result, the Boolean, instead of Unit.
                return invoke(capture as k_2, arg1 as Int, arg2 as Int, arg3 as Boolean)
            }
        }
        return Unit
    }

        /**
         * Passed as the second argument to x3_2, and reused as the flag value that marks the lazy
         * item scope unchanged.
         */
        private val bitTwo = 2

        private operator fun invoke(
            basketUiState: BasketUiState,
            animatedVisibilityScope: AnimatedVisibilityScope,
            composer: Composer,
            changedFlags: Int
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1751306863,
                    changedFlags,
                    -1,
                    "com.norralix.android.basket.composable.BasketSummaryDialogs.<anonymous> (BasketOrderSummaryUI.kt:225)"
                )
            }

            val errorMessage = basketUiState.promos?.errorMessage
            // A null promos, a null message or an empty one all show the dialog. A non-empty error
            // takes the else branch, which emits an empty group under a different key so the two
            // outcomes never share composition slots.
            if (errorMessage == null || errorMessage.isEmpty()) {
                composer.startReplaceGroup(2080037614)
                StandardDialogBox(
                    modifier = Modifier
                        .then(TestTag.of("BasketSummaryDialogs\$lambda\$0"))
                        .padding(bottom = 8.dp),
                    onDismissRequest = null,
                    content = rememberComposableLambda(
                        1109389221,
                        true,
                        x3_2(basketUiState, bitTwo),
                        composer,
                        54
                    ),
                    composer = composer,
                    i = 390,
                    i2 = 2
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2080409521)
                composer.endReplaceGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        private operator fun invoke(
            content: (Any?, Any?, Any?) -> Any?,
            lazyItemScope: LazyItemScope,
            composer: Composer,
            changedFlags: Int
        ) {
            var compoundKey: Int = changedFlags
            // When both bits of mask 6 are clear the caller gave no verdict on lazyItemScope, so
            // the Composer is asked and 4 (changed) or 2 (unchanged) is added.
            if (changedFlags and 6 == 0) {
                compoundKey = compoundKey or (if (composer.changed(lazyItemScope)) 4 else bitTwo)
            }
            // The first argument is false only when the masked flags equal 18, meaning 16 and 2
            // are set and 1 is clear. For example, incoming 16 with an unchanged scope gives 18
            // and may skip, while incoming 0 gives 2 and runs.
            if (composer.shouldExecute(compoundKey and 19 != 18, compoundKey and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        982795812,
                        compoundKey,
                        -1,
                        "com.cyrolor.framework.nnhomescreens.compose.Homescreen.<anonymous>.<anonymous>.<anonymous> (Homescreen.kt:206)"
                    )
                }
                // content gets only the scope's part of the flags, the bits under mask 14.
                content.invoke(lazyItemScope, composer, compoundKey and 14)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        private operator fun invoke(
            rewardsUiState: RewardsUiState,
            dismiss: () -> Any?,
            composer: Composer,
            changedFlags: Int
        ) {
            // No parameter bits are computed here, so the test uses 17 and 16: skipping is
            // possible only when the incoming flags have 16 set and 1 clear.
            if (composer.shouldExecute(changedFlags and 17 != 16, changedFlags and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        382743626,
                        changedFlags,
                        -1,
                        "com.norralix.android.rewards.RewardsActivity.RewardsTiersBenefitsBottomSheet.<anonymous> (RewardsActivity.kt:497)"
                    )
                }
                RewardsTiersBenefitsBottomSheetContent(rewardsUiState, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        private operator fun invoke(
            text: MutableState<String>,
            animatedVisibilityScope: AnimatedVisibilityScope,
            composer: Composer,
            changedFlags: Int
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1371625442,
                    changedFlags,
                    -1,
                    "com.norralix.android.rewards.composable.RewardsKeyHistoryBottomSheetPagerTabs.<anonymous>.<anonymous>.<anonymous> (RewardsKeyHistoryBottomSheetContent.kt:204)"
                )
            }

            // Reading text.value during composition ties this label to the MutableState, so
            // assigning it a new string recomposes the text. animateContentSize eases the width
            // change, and long values end in an ellipsis on one line.
            Text(
                text = text.value,
                modifier = Modifier
                    .then(TestTag.of("RewardsKeyHistoryBottomSheetPagerTabs\$lambda\$9\$0\$1"))
                    .padding(start = 8.dp)
                    .animateContentSize()
                    .testTag("REWARDS_KEY_BOTTOM_SHEET_TOTAL_SPEND"),
                style = AppTypography.getMText16(
                    typography = AppTypography.getTypography(),
                    composer = composer,
                    i = 6
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                composer = composer,
                i = 0,
                i2 = 3120,
                i3 = 55292
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    @Suppress("UNCHECKED_CAST")
    private operator fun invoke(
       onEvent: (Any?) -> Any?,
       lazyItemScope: LazyItemScope,
       composer: Composer,
       changedFlags: Int
   ) {
           if (composer.shouldExecute(changedFlags and 17 != 16, changedFlags and 1)) {
               if (isTraceInProgress()) {
                   traceEventStart(
                       -1768372560,
                       changedFlags,
                       -1,
                       "com.norralix.android.search.composable.SearchContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchUI.kt:155)"
                   )
               }
               val changed: Boolean = composer.changed(onEvent)
               var rememberedValue = composer.rememberedValue()
               // The click handler is rebuilt as NavigationAction case 5, which sends ClearRecents
               // to onEvent, only when onEvent changed or nothing is stored yet. Otherwise the
               // same instance is reused, so searchSectionTitle receives a stable handler.
               if (changed || rememberedValue == Composer.Empty) {
                   rememberedValue = NavigationAction(onEvent, 5)
                  composer.updateRememberedValue(rememberedValue)
               }
               searchSectionTitle("SearchHistorySectionTitle", rememberedValue as () -> Any?, composer, 6, 0)
               if (isTraceInProgress()) {
                   traceEventEnd()
               }
           } else {
               composer.skipToGroupEnd()
           }
       }

    // Applies a new selection; offsets are mapped back to the original text unless they already refer to it.
    private operator fun invoke(
        state: k_2,
        selectionStart: Int,
        selectionEnd: Int,
        relativeToOriginal: Boolean
    ): Boolean {
        val start: Int
        val end: Int
        if (!relativeToOriginal) {
            start = state.y0.transformedToOriginal(selectionStart)
        } else {
            start = selectionStart
        }
        if (!relativeToOriginal) {
            end = state.y0.transformedToOriginal(selectionEnd)
        } else {
            end = selectionEnd
        }
        // Returns false with no callback when w0 is false or the range equals Y's current
        // selection, for example current 3..3 and request 3..3.
        if (!state.w0 || (start == state.Y.selection.start && end == state.Y.selection.end)) {
            return false
        }
        // Using min and max accepts a reversed range such as 7..2. With 10 characters of text,
        // 2..12 fails this check, leaves selection mode and returns false.
        if (minOf(start, end) >= 0 && maxOf(
                start,
                end
            ) <= state.Y.annotatedString.length
        ) {
            // Only a non-empty range given in transformed offsets enters selection mode; a
            // collapsed or original-offset range exits it.
            if (relativeToOriginal || start == end) {
                state.z0.exitSelectionMode()
            } else {
                state.z0.enterSelectionMode()
            }
            // The new value keeps Y's annotated string and changes only the selection, which is
            // reported through Z's onValueChange.
            state.Z.onValueChange.invoke(
                TextFieldValue(
                    state.Y.annotatedString,
                    TextRange(start, end)
                )
            )
            return true
        }
        state.z0.exitSelectionMode()
        return false
    }
}
