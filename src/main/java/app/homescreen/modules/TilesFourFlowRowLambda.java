/*
 * Flow row content that draws one tile for each card in the UI state, in list order. For each card
 * it remembers a CardClickAction built from the card, both callbacks, the view model and the
 * card's index. It then hands that action to TilesFourCard along with the scope, index and column
 * count. Skipping is decided once for the whole row from the scope's change state.
 */
package app.homescreen.modules;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.norralix.android.views.model.StandardModuleCardData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/* FlowRow content that lays out one tile per card, remembering each card's click action. */
public final class TilesFourFlowRowLambda implements Function3 {
    public final TilesFourModuleViewModel.UiState cardsHolder;
    /**
     * Passed unchanged to every card as TilesFourCard's fourth argument.
     */
    public final int columns;
    public final Function1 onCardClick;
    public final Function1 onCardLongClick;
    public final TilesFourModuleViewModel tileState;

    public TilesFourFlowRowLambda(TilesFourModuleViewModel.UiState uiState, int columns, Function1 function1, Function1 function12, TilesFourModuleViewModel tilesFourModuleViewModel) {
        cardsHolder = uiState;
        this.columns = columns;
        onCardClick = function1;
        onCardLongClick = function12;
        tileState = tilesFourModuleViewModel;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flags) {
        FlowRowScope flowRowScope = (FlowRowScope) scope;
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) flags;
        // When bits 1 and 2 are both clear the caller has not said whether the scope changed, so
        // the composer is asked: 4 means changed, 2 means unchanged. For example, flags 0 with an
        // unchanged scope gives 2.
        int dirty = (intValue & 6) == 0 ? intValue | (composer.changed(flowRowScope) ? 4 : 2) : intValue;
        // Skipping is allowed only when the masked value is 18, meaning the scope is known
        // unchanged, bit 4 is set and bit 0 is clear; dirty 18 skips, while 20 or 19 executes.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1842461892, dirty, -1, "com.norralix.android.homescreen.modules.TilesFourModule.<anonymous>.<anonymous>.<anonymous> (TilesFourModule.kt:126)");
            }
            // Index of the current card, starting at 0, so three cards get indices 0, 1 and 2.
            int current = 0;
            for (Object card : cardsHolder.getCards()) {
                int index = current + 1;
                // If the index has wrapped past Integer.MAX_VALUE it is negative, and iteration
                // stops with an exception rather than passing a negative index on.
                if (current < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                StandardModuleCardData cardData = (StandardModuleCardData) card;
                boolean changedInstance = composer.changedInstance(cardData);
                Function1 function1 = onCardClick;
                boolean changed = changedInstance | composer.changed(function1);
                Function1 function12 = onCardLongClick;
                boolean changed2 = changed | composer.changed(function12);
                TilesFourModuleViewModel tilesFourModuleViewModel = tileState;
                // The index is part of the key, so a card that moves to another position gets a
                // new click action carrying its new index.
                boolean changed3 = changed2 | composer.changedInstance(tilesFourModuleViewModel) | composer.changed(current);
                Object rememberedValue = composer.rememberedValue();
                if (changed3 || rememberedValue == Composer.Companion.getEmpty()) {
                    // Built only when one of the keys changed or the slot is empty; otherwise the
                    // stored action is reused.
                    CardClickAction cardClickAction = new CardClickAction(cardData, function1, function12, tilesFourModuleViewModel, current);
                    composer.updateRememberedValue(cardClickAction);
                    rememberedValue = cardClickAction;
                }
                // dirty & 0xe forwards only the scope bits of the mask, so each card knows whether
                // the scope changed.
                TilesFourModuleKt.TilesFourCard(flowRowScope, cardData, current, columns, (Function0) rememberedValue, composer, dirty & 0xe);
                current = index;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skips every card at once when the scope is unchanged, leaving all previously drawn
            // tiles as they were.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
