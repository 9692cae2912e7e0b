/*
 * Builds an opacity keyframe track inside a keyframes block from three durations in milliseconds
 * given at construction.
 */
package views.composable;

import androidx.compose.animation.core.KeyframesSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyframesSpecLambda
implements Function1 {
    public final int $delay2;
    public final int $delay3;
    public final int $delay1;

    public KeyframesSpecLambda(int delay1, int delay2, int delay3) {
        this.$delay1 = delay1;
        this.$delay2 = delay2;
        this.$delay3 = delay3;
    }

    @Override
    public final Object invoke(Object object) {
        KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig)object;
        // A null receiver throws here, with $this$keyframes named in the message.
        Intrinsics.checkNotNullParameter(keyframesSpecConfig, "$this$keyframes");
        // Fade in, hold, fade out, then stay hidden for a further 100 ms
        int fadeInEnd = this.$delay1;
        // Each delay adds to the previous end. With delays of 300, 1000 and 300, the keys fall at
        // 0, 300, 1300 and 1600 and the duration is 1700.
        int holdEnd = this.$delay2 + fadeInEnd;
        int fadeOutEnd = this.$delay3 + holdEnd;
        int duration = fadeOutEnd + 100;
        // The duration is set from the same running sum so that it covers the last key.
        keyframesSpecConfig.setDurationMillis(duration);
        Float hidden = 0.0f;
        keyframesSpecConfig.at(hidden, 0);
        Float visible = 1.0f;
        keyframesSpecConfig.at(visible, fadeInEnd);
        keyframesSpecConfig.at(visible, holdEnd);
        keyframesSpecConfig.at(hidden, fadeOutEnd);
        keyframesSpecConfig.at(hidden, duration);
        return Unit.INSTANCE;
    }
}
