/*
 * Recomposition callback that calls one of four composables with the same captured Function1 and
 * change flags. $caseIndex 0 gives the profile feedback text, 1 the cookie management header, 2
 * the rewards error page, and any other value an onboarding terms composable.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cookiemanagement.composable.CookieManagementUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rewards.composable.RewardsUiKt;

import app.onboarding.OnboardingNorralixUnlockedScreenKt;

public final class SettingsSectionLambda implements Function2 {
    public final int $caseIndex;
    /**
     * Passed unchanged as the only argument besides the composer and flags to whichever composable
     * runs.
     */
    public final Function1 content;
    public final int param;

    public SettingsSectionLambda(Function1 function1, int i, int i2) {
        this.$caseIndex = i2;
        this.content = function1;
        this.param = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$caseIndex;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // param is OR-ed with 1 before RecomposeScopeImplKt.updateChangedFlags in each
                // branch, so a stored 0 is passed in as 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                ProfileFeedbackUIKt.ProfileFeedbackText(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                CookieManagementUiKt.CookieManagementHeader(this.content, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                RewardsUiKt.renderErrorPage(this.content, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.param | 1);
                OnboardingNorralixUnlockedScreenKt.NorralixUnlockedTerms(this.content, composer, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
