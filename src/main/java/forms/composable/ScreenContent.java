/*
 * One restart lambda class serves six composables. The screen value picks which one invoke calls
 * with the four saved arguments. Values 0 to 4 map to a fixed composable each, and any other value
 * falls through to LifecycleStartEffect. Every path passes flags with bit 0 set and flag2s
 * unchanged. Each case casts the arguments to its own types, so a constructor call that does not
 * match the screen fails with ClassCastException at invoke.
 */
package forms.composable;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import com.norralix.android.account.login.LoginViewModelState;

import account.login.composable.LoginScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import app.homescreen.modules.LargeBannerModuleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v2.LoginNavigator;

import video.composable.VideoPlayerScreenKt;
import video.player.VideoUiState;

import views.composable.CircleColourSwatchKt;

public final class ScreenContent implements Function2 {
    public final int screen;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    /**
     * flags is the callee's changed word. flag2s is passed unchanged as the callee's last int
     * argument.
     */
    public final int flags;
    public final int flag2s;

    /**
     * This overload stores the Modifier in arg4 and obj in arg3. Callers pass the Modifier third,
     * yet cases 0 and 4, which read arg4 as the Modifier, still get it. Java picks this overload
     * whenever the first three arguments are statically String, String and Modifier.
     */
    public ScreenContent(String str, String str2, Modifier modifier, Object obj, int flags, int flag2s, int screen) {
        this.screen = screen;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg4 = modifier;
        this.arg3 = obj;
        this.flags = flags;
        this.flag2s = flag2s;
    }

    /**
     * Stores the arguments in the order given, so callers must already place each value where its
     * case reads it.
     */
    public ScreenContent(Object arg1, Object arg2, Object arg3, Object arg4, int flags, int flag2s, int screen) {
        this.screen = screen;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.flags = flags;
        this.flag2s = flag2s;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.screen) {
            case 0:
                final String str = (String) this.arg1;
                final String str2 = (String) this.arg2;
                // arg4 holds the Modifier here, so it is passed third while the String in arg3
                // goes fourth.
                final Modifier str5 = (Modifier) this.arg4;
                final String str3 = (String) this.arg3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Every case sets bit 0 on flags so the callee runs instead of skipping.
                FormUneditableFieldKt.FormUneditableField(str, str2, str5, str3, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flag2s);
                return Unit.INSTANCE;
            case 1:
                VideoUiState videoUiState = (VideoUiState) this.arg1;
                Function1 function1 = (Function1) this.arg2;
                Function0 function0 = (Function0) this.arg3;
                Modifier modifier = (Modifier) this.arg4;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                VideoPlayerScreenKt.VideoPlayerScreen(videoUiState, function1, function0, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flag2s);
                return Unit.INSTANCE;
            case 2:
                LoginViewModelState loginViewModelState = (LoginViewModelState) this.arg1;
                LoginNavigator loginNavigator = (LoginNavigator) this.arg2;
                Function1 function12 = (Function1) this.arg3;
                Modifier modifier2 = (Modifier) this.arg4;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                LoginScreenKt.LoginScreen(loginViewModelState, loginNavigator, function12, modifier2, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flag2s);
                return Unit.INSTANCE;
            case 3:
                HomescreenModuleDefinition definition = (HomescreenModuleDefinition) this.arg1;
                Function1 function13 = (Function1) this.arg2;
                Function1 clickListener = (Function1) this.arg3;
                Modifier modifier3 = (Modifier) this.arg4;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                LargeBannerModuleKt.LargeBannerModule(definition, function13, clickListener, modifier3, composer4, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flag2s);
                return Unit.INSTANCE;
            case 4:
                String str6 = (String) this.arg1;
                String str7 = (String) this.arg2;
                Modifier modifier4 = (Modifier) this.arg4;
                // As in case 0, arg3 is the fourth call argument and arg4 is the Modifier.
                TextStyle textStyle = (TextStyle) this.arg3;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                CircleColourSwatchKt.CircleColourSwatch(str6, str7, modifier4, textStyle, composer5, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flag2s);
                return Unit.INSTANCE;
        }
        // Any screen value outside 0 to 4 lands here. arg1 and arg2 are passed untyped as the
        // effect's keys. arg3 must be a LifecycleOwner and arg4 a Function1.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this.arg3;
        Function1 function14 = (Function1) this.arg4;
        Composer composer6 = (Composer) obj;
        ((Integer) obj2).intValue();
        LifecycleEffectKt.LifecycleStartEffect(this.arg1, this.arg2, lifecycleOwner, function14, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flag2s);
        return Unit.INSTANCE;
    }
}
