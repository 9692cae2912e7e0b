/*
 * Repeats one of two settings composables that take the same UI state and event callback. It
 * chooses between them by variant and passes recomposition flags derived from the captured changed
 * value.
 */
package settings.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import settings.ui.SettingsUiState;

public final class SettingsLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final SettingsUiState uiState;
    public final Function1 onEvent;
    public final int changed;

    public SettingsLambda(SettingsUiState uiState, Function1 onEvent, int changed, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Variant 0 shows SettingsEditDetailsBottomSheet; every other value shows SettingsUI. Both
        // receive identical arguments, so only variant decides what is drawn.
        switch (variant) {
            case 0:
                {
                    // The lowest bit is set on changed before updateChangedFlags, and the result
                    // is the only flag word passed on.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SettingsEditDetailsBottomSheetKt.SettingsEditDetailsBottomSheet(uiState, onEvent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SettingsUIKt.SettingsUI(uiState, onEvent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
