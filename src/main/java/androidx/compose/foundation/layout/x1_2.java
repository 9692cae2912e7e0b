/*
 * Function1 that adapts an incoming value for a wrapped Function1, with ten behaviours picked by
 * kind. Most branches wrap the value in an event or action object, pass it to the wrapped function
 * and return Unit. Kind 0 instead fills an InspectorInfo for offset, kind 6 returns the wrapped
 * function's own result, and kind 7 builds a new object from the argument and the wrapped function
 * without calling it.
 */
package androidx.compose.foundation.layout;

import com.norralix.android.account.login.LoginEvent;
import com.norralix.android.onboarding.OnboardingAction;
import com.norralix.android.onboarding.OnboardingEvent;
import com.norralix.android.rewards.RewardsSideEffect;
import kotlin.Unit;
import membership.MembershipManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.platform.InspectorInfo;

public final class x1_2 implements Function1 {
    public final int a;
    /**
     * The wrapped function; only kinds 4 and 5 test it for null, and every other branch that calls
     * it assumes it is non-null.
     */
    public final Function1 c;

    /**
     * Parameter order is function first, kind second.
     */
    public x1_2(Function1 function1, int kind) {
        this.a = kind;
        this.c = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.a;
        Function1 function1 = this.c;
        switch (kind) {
            case 0:
                InspectorInfo inspectorInfo = (InspectorInfo) obj;
                inspectorInfo.setName("offset");
                // The wrapped function itself is stored as the property value, not invoked.
                inspectorInfo.getProperties().set("offset", function1);
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                // Only the string is supplied; the remaining arguments leave the other two
                // constructor parameters at their defaults.
                RewardsSideEffect.ActionCallback actionCallback = new RewardsSideEffect.ActionCallback(str, null, null, 6, null);
                function1.invoke(actionCallback);
                return Unit.INSTANCE;
            case 2:
                pa.d_2.c_2.b_2 result = (pa.d_2.c_2.b_2) obj;
                Intrinsics.checkNotNullParameter(result, "it");
                // Only the Throwable taken from the result is forwarded, not the result object.
                function1.invoke(result.getResult().getThrowable());
                return Unit.INSTANCE;
            case 3:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                LoginEvent.PasswordEntered passwordEntered = new LoginEvent.PasswordEntered(str2);
                function1.invoke(passwordEntered);
                return Unit.INSTANCE;
            case 4:
                Boolean bool = (Boolean) obj;
                // A true value resets the shared membership state before the callback sees it;
                // false skips the reset.
                if (bool.booleanValue()) {
                    MembershipManager.instance.resetMembershipState();
                }
                // The callback is optional here: a null function skips the call, but the reset
                // above has already happened.
                Function1 function12 = function1;
                if (function12 != null) {
                    function12.invoke(bool);
                }
                return Unit.INSTANCE;
            case 5:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                Function1 function13 = function1;
                if (function13 != null) {
                    function13.invoke(str3);
                }
                return Unit.INSTANCE;
            case 6:
                ((Long) obj).longValue();
                // The unboxing above throws if the argument is not a Long; the boxed value is
                // forwarded and the wrapped function's result is returned instead of Unit.
                return function1.invoke(obj);
            case 7:
                // The argument must be a v0.d0_2; the wrapped function is handed to the new object
                // rather than called.
                return new v0.c0_2((v0.d0_2) obj, function1);
            case 8:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "action");
                OnboardingAction.ActionEvent actionEvent = new OnboardingAction.ActionEvent(str4);
                function1.invoke(actionEvent);
                return Unit.INSTANCE;
            // Reached for kind 9 and any other value outside 0 to 8.
            default:
                OnboardingEvent onboardingEvent = (OnboardingEvent) obj;
                Intrinsics.checkNotNullParameter(onboardingEvent, "it");
                OnboardingAction.UiEvent uiEvent = new OnboardingAction.UiEvent(onboardingEvent);
                function1.invoke(uiEvent);
                return Unit.INSTANCE;
        }
    }
}
