/*
 * Calls one of four composables that each take a single Function0, picked by kind, passing the
 * stored mask with bit 0 set and run through updateChangedFlags.
 */
package cookiemanagement.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import rewards.composable.RewardsImageHeaderBottomSheetKt;
import rewards.composable.RewardsUiKt;

import toolbar.OfflineOverlayKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Composable body (composer + changed int) that passes a single action. */
public final class SimpleContentLambda implements Function2 {

    public final int kind;
    public final int changedFlags;
    public final Function0 action;

    /**
     * The mask comes before kind here, so swapping the two ints compiles but picks the wrong
     * branch.
     */
    public SimpleContentLambda(int changedFlags, int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final int kind = this.kind;
        // Both casts run before the switch, so a wrong Composer or changed type fails for every
        // kind; the changed value is used only for a null check.
        final Composer composer = (Composer) composerArg;
        final Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                changed.intValue();
                CookieManagementUiKt.CookieManagementTitle(action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                changed.getClass();
                RewardsImageHeaderBottomSheetKt.RewardsImageHeaderCloseButton(action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                RewardsUiKt.renderPreferences(action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 shows the offline overlay bottom sheet.
            default:
                changed.intValue();
                OfflineOverlayKt.OfflineOverlayBottomSheet(action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
