/*
 * Captures a ProfileUIState, a long tint value and changed flags, and replays ProfileHeaderText
 * with them when Compose recomposes that scope.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.callbacks.ProfileUIState;

// Recomposition lambda for ProfileHeaderText.
public final class ProfileHeaderTextLambda implements Function2 {
    public final ProfileUIState header;
    public final long tint;
    public final int changed;

    public ProfileHeaderTextLambda(ProfileUIState header, long tint, int changed) {
        this.header = header;
        this.tint = tint;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        // Only the captured flags matter here: bit 0 is set on them, while the Integer passed as
        // the second argument is unboxed and dropped.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileHeaderKt.ProfileHeaderText_RPmYEkk(this.header, this.tint, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
