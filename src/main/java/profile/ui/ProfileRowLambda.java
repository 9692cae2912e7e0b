/*
 * Replays one of three composables with arguments captured from an earlier call: ProfileRowUI,
 * VideoPlayer or CarouselModule, chosen by kind. The five Object fields are positional slots whose
 * type depends on kind, and invoke casts each one to the matching parameter type before making the
 * call. Both the changed flags and defaultFlags are captured, but only the changed flags are
 * adjusted.
 */
package profile.ui;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import com.norralix.android.profile.model.ProfileRow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import views.composable.RowStyle;

import f6.z_2;

import video.composable.VideoPlayerKt;

import video.player.VideoUiState;

import app.homescreen.modules.CarouselModuleKt;

// Recomposition lambda for ProfileRowUI (kind 0), VideoPlayer (kind 1) or CarouselModule (other kinds).
public final class ProfileRowLambda implements Function2 {
    public final int kind;
    /**
     * Slot types by kind. Kind 0 holds a ProfileRow, a title string, a RowStyle, an Integer count
     * and a Function2 handler. Kind 1 holds a z_2 value, a VideoUiState, a Function1, a Function0
     * and a Modifier. Other kinds hold a HomescreenModuleDefinition, a Map, two Function1 values
     * and a Modifier.
     */
    public final Object row;
    public final Object title;
    public final Object action;
    public final Object extra;
    public final Object modifier;
    public final int changed;
    /**
     * Passed unchanged as the last argument of every call, unlike changed.
     */
    public final int defaultFlags;

    public ProfileRowLambda(Object row, Object title, Object action, Object extra, Object modifier,
                            int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.row = row;
        this.title = title;
        this.action = action;
        this.extra = extra;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        // A slot whose type does not match kind makes the cast in that branch throw
        // ClassCastException.
        switch (kind) {
            case 0: {
                ProfileRow row = (ProfileRow) this.row;
                String title = (String) this.title;
                RowStyle rowStyle = (RowStyle) this.action;
                Integer notificationCount = (Integer) this.extra;
                Function2 onAction = (Function2) modifier;
                Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                // Bit 0 is set on changed before updateChangedFlags. The second invoke argument is
                // unboxed and not used.
                ProfileRowUIKt.ProfileRowUI(row, title, rowStyle, notificationCount, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                z_2 player = (z_2) row;
                VideoUiState videoUiState = (VideoUiState) title;
                Function1 function1 = (Function1) action;
                Function0 function0 = (Function0) extra;
                Modifier modifier1 = (Modifier) this.modifier;
                Composer composer2 = (Composer) arg0;
                ((Integer) arg1).intValue();
                VideoPlayerKt.VideoPlayer(player, videoUiState, function1, function0, modifier1, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                // These locals shadow the same-named fields, so this.row, this.title and
                // this.modifier are written out explicitly to read the captured values.
                HomescreenModuleDefinition row = (HomescreenModuleDefinition) this.row;
                Map title = (Map) this.title;
                Function1 function1 = (Function1) action;
                Function1 function12 = (Function1) this.extra;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                CarouselModuleKt.CarouselModule(row, title, function1, function12, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
