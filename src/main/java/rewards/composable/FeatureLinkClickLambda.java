/*
 * Builds a no-argument click handler from a FeatureLink. Variant 0 sends a
 * RewardsSideEffect.ActionCallback carrying the link's action. Any other variant sends a
 * HomescreenClickData built from the link's text, action and data layer.
 */
package rewards.composable;

import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.rewards.RewardsSideEffect;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeatureLinkClickLambda implements Function0 {
    // Selects which of the bundled lambda bodies invoke runs.
    public final int variant;
    public final Function1 callback;
    public final FeatureLink featureLink;

    public FeatureLinkClickLambda(Function1 callback, FeatureLink featureLink, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.featureLink = featureLink;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                String action = this.featureLink.getAction();
                // A null action is replaced by an empty string. Mask 6 (binary 110) leaves the
                // second and third constructor parameters at their defaults, so the nulls passed
                // are ignored.
                callback.invoke(new RewardsSideEffect.ActionCallback(action == null ? "" : action, (String) null, (String) null, 6, (DefaultConstructorMarker) null));
                return Unit.INSTANCE;
            }
            default: {
                FeatureLink featureLink = this.featureLink;
                // Mask 8 (binary 1000) marks the fourth parameter as defaulted, so the 0 passed
                // for it is ignored and only text, action and data layer are used.
                HomescreenClickData data = new HomescreenClickData(featureLink.getText(), featureLink.getAction(), featureLink.getDataLayer(), 0, 8, null);
                callback.invoke(data);
                return Unit.INSTANCE;
            }
        }
    }
}
