/*
 * Repeats one of two composables, a login text field or a navigation menu icon, from stored
 * arguments when invoked with a Composer. Each constructor fixes classId, and invoke chooses the
 * call from it. classId 0 has no case of its own and is served by the default branch, so any id
 * other than 1 reaches LoginTextField. Both variants share the same two booleans, one Object slot
 * and one function slot, and each branch casts them back.
 */
package account.login.composable;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.telnora.NavigationIconMode;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import toolbar.NavigationMenuIconKt;

public final class ScreenInvoker implements Function2 {
    // selects which composable this instance restarts
    public final int classId;
    /**
     * Holds the field text for classId 0 and the NavigationIconMode for classId 1.
     */
    public final Object value;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Holds a one-argument callback for the text field and a no-argument action for the icon.
     */
    public final Function lambda;
    public final int changed;

    public ScreenInvoker(String text, boolean firstFlag, boolean secondFlag, Function1 callback, int changed) {
        this.classId = 0;
        this.value = text;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.lambda = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches take the flags from the stored changed value with bit 0 set, not from
        // changedArg.
        switch (this.classId) {
            case 1:
                NavigationIconMode navigationIconMode = (NavigationIconMode) this.value;
                Function0 action = (Function0) this.lambda;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NavigationMenuIconKt.NavigationMenuIcon(this.firstFlag, this.secondFlag, navigationIconMode, action, composer, flags);
                return Unit.INSTANCE;
            default:
                String text = (String) this.value;
                Function1 callback = (Function1) this.lambda;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoginEmailFormKt.LoginTextField(text, this.firstFlag, this.secondFlag, callback, composer2, flags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets classId 1. The icon mode goes into value, the slot that holds the text in the other
     * variant.
     */
    public ScreenInvoker(boolean firstFlag, boolean secondFlag, NavigationIconMode navigationIconMode, Function0 action, int changed) {
        this.classId = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.value = navigationIconMode;
        this.lambda = action;
        this.changed = changed;
    }
}
