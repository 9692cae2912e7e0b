/*
 * Turns a FeatureLink's action into a no-argument click handler. One variant passes the raw action
 * to an optional callback; the other wraps it in a RewardsSideEffect.ActionCallback and sends that
 * to a required callback.
 */
package rewards.composable;

import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.rewards.RewardsSideEffect;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeatureLinkActionLambda implements Function0 {
    // Selects which of the bundled lambda bodies invoke runs.
    public final int variant;
    public final Function1 callback;
    public final FeatureLink featureLink;

    public FeatureLinkActionLambda(Function1 callback, FeatureLink featureLink, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.featureLink = featureLink;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                Function1 callback = this.callback;
                // Variant 0 tolerates a null callback and then does nothing. The action is passed
                // as is, which may be null.
                if (callback != null) {
                    callback.invoke(featureLink.getAction());
                }
                return Unit.INSTANCE;
            }
            default: {
                String action = featureLink.getAction();
                // A null action becomes an empty string. Mask 6 (binary 110) tells the Kotlin
                // default-argument constructor to use the defaults for the second and third
                // parameters, so the two nulls are ignored. This branch needs a non-null callback.
                this.callback.invoke(new RewardsSideEffect.ActionCallback(action == null ? "" : action, (String) null, (String) null, 6, (DefaultConstructorMarker) null));
                return Unit.INSTANCE;
            }
        }
    }
}
