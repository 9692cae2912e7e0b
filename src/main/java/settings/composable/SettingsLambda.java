package settings.composable;

import app.compose2.o_2;
import app.compose2.w2_2;

import kotlin.Unit;

import pt.l_2;
import pt.p_2;

import settings.ui.SettingsUiState;

/**
 * Both composables take the same uiState and onEvent, so one class covers both.
 */
public final class SettingsLambda implements p_2 {
    // selects which composable this lambda renders
    public final int variant;
    public final SettingsUiState uiState;
    public final l_2 onEvent;
    public final int changed;

    public SettingsLambda(SettingsUiState uiState, l_2 onEvent, int changed, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        o_2 composer = (o_2) obj;
        // Only variant 0 draws SettingsEditDetailsBottomSheet. Any other value, including
        // negatives, draws SettingsUI.
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
                    SettingsEditDetailsBottomSheetKt.SettingsEditDetailsBottomSheet(uiState, onEvent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
                    SettingsUIKt.SettingsUI(uiState, onEvent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
