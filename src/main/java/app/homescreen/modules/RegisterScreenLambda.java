/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer. Mode 0 replays TilesFourCard and mode 1 replays RegisterScreen. The constructor that
 * is used fixes the mode and the types in first, second and third, which the casts in invoke rely
 * on. As in CardLambda, which int is the changed mask differs between the modes.
 */
package app.homescreen.modules;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.account.login.LoginViewType;
import com.norralix.android.views.model.StandardModuleCardData;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.focus.RegisterScreenKt;

/* Recomposition callback for a tiles card or the register screen, chosen by {@code mode}. */
public final class RegisterScreenLambda implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final int flags;
    public final int changedFlags;
    public final Function third;
    public final int extraFlags;

    /**
     * flags and changedFlags fill the positions where TilesFourFlowRowLambda passes the card index
     * and column count; extraFlags becomes the changed mask.
     */
    public RegisterScreenLambda(FlowRowScope flowRowScope, StandardModuleCardData cardData, int flags, int changedFlags, Function0 onClick, int extraFlags) {
        this.mode = 0;
        this.first = flowRowScope;
        this.second = cardData;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.third = onClick;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (mode) {
            case 0: {
                FlowRowScope flowRowScope = (FlowRowScope) first;
                StandardModuleCardData cardData = (StandardModuleCardData) second;
                Function0 function0 = (Function0) third;
                Composer composer = (Composer) composerObject;
                // For example, an extraFlags of 0 becomes 1, so the replayed card carries the
                // force bit.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(extraFlags | 1);
                TilesFourModuleKt.TilesFourCard(flowRowScope, cardData, flags, changedFlags, function0, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // In mode 1, first holds a Function2, second a LoginViewType and third a
                // Function1.
                Function2 function2 = (Function2) first;
                LoginViewType loginViewType = (LoginViewType) second;
                Function1 function1 = (Function1) third;
                Composer composer = (Composer) composerObject;
                // Mode 1 derives the mask from changedFlags and passes extraFlags unchanged as the
                // last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                RegisterScreenKt.RegisterScreen(function2, loginViewType, function1, flags, composer, updateChangedFlags, extraFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets mode 1; flags is passed to RegisterScreen as its fourth argument.
     */
    public RegisterScreenLambda(Function2 function2, LoginViewType loginViewType, Function1 function1, int flags, int changedFlags, int extraFlags) {
        this.mode = 1;
        this.first = function2;
        this.second = loginViewType;
        this.third = function1;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }
}
