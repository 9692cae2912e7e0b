/*
 * Supplies two four-argument composable bodies, selected by kind. Kind 0 draws one banner, chosen
 * by the integer in the second argument, as a clickable BannerImage, and kind 1 shows the
 * onboarding welcome screen and starts an event-dispatch coroutine. In both cases the Composer
 * arrives as the third argument and the change flags as the fourth, and a Compose trace section
 * wraps the body only while tracing is in progress.
 */
package app.banners;

import app.factories.OnboardingViewModelState;

import app.onboarding.EventDispatchCoroutine;
import app.onboarding.OnboardingWelcomeScreenKt;

import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import com.norralix.android.account.login.LoginViewModelState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import java.util.List;

import kotlin.Unit;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScreenContentLambda implements Function4 {
    // 0 renders one banner page, 1 renders the onboarding welcome screen
    public final int kind;
    /**
     * Banner list for kind 0 and onboarding state for kind 1; $labelOrLoginState likewise holds
     * either the accessibility label or the login state.
     */
    public final Object $bannersOrState;
    public final Object $labelOrLoginState;
    public final Function1 $onClick;

    /**
     * invoke checks only for 0, so any other kind runs the onboarding body.
     */
    public ScreenContentLambda(Object bannersOrState, Object labelOrLoginState, Function1 function1, int kind) {
        this.kind = kind;
        this.$bannersOrState = bannersOrState;
        this.$labelOrLoginState = labelOrLoginState;
        this.$onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (kind) {
            case 0:
                {
                    List list = (ImmutableList) this.$bannersOrState;
                    String label = (String) this.$labelOrLoginState;
                    int intValue = (Integer) obj2;
                    Composer composer = (Composer) obj3;
                    int intValue2 = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1544914230, intValue2, -1, "com.cyrolor.framework.nnhomescreens.compose.modules.banners.ScrollingBanners.<anonymous>.<anonymous> (Banners.kt:162)");
                    }
                    // Wraps the page number into the list range: with 5 banners, page 12 gives
                    // index 2. The list must not be empty, because a size of zero makes the
                    // remainder throw ArithmeticException.
                    int size = intValue % list.size();
                    String img = ((Banner.Image) list.get(size)).getImg();
                    Function1 onClick = this.$onClick;
                    // The non-short-circuit | runs all three comparisons so each stores its new
                    // value every time; the click handler is rebuilt only on first composition or
                    // when the callback, the list instance or the index changes, and is reused
                    // otherwise.
                    boolean invalid = composer.changed(onClick) | composer.changedInstance(list) | composer.changed(size);
                    Object onImageClick = composer.rememberedValue();
                    if (invalid || onImageClick == Composer.Companion.getEmpty()) {
                        onImageClick = new ClickActionLambda(size, 0, list, onClick);
                        composer.updateRememberedValue(onImageClick);
                    }
                    // The handler is the remembered kind 0 ClickActionLambda, which sends the
                    // action of the banner at the wrapped index; no modifier is passed.
                    BannersKt.BannerImage(label, img, (Function0) onImageClick, null, composer, 0, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    OnboardingViewModelState state = (OnboardingViewModelState) this.$bannersOrState;
                    LoginViewModelState loginState = (LoginViewModelState) this.$labelOrLoginState;
                    Composer composer = (Composer) obj3;
                    int intValue = (Integer) obj4;
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1065869903, intValue, -1, "com.norralix.android.onboarding.composable.OnboardingUI.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OnboardingUI.kt:112)");
                    }
                    Function1 onClick = this.$onClick;
                    // This body ignores the second argument and draws the welcome screen from the
                    // stored states and callback.
                    OnboardingWelcomeScreenKt.OnboardingWelcomeScreen(state, loginState, onClick, composer, 0);
                    Unit unit = Unit.INSTANCE;
                    boolean changed = composer.changed(onClick);
                    Object effect = composer.rememberedValue();
                    // A new EventDispatchCoroutine is remembered when onClick changes, but
                    // LaunchedEffect is keyed on Unit, so a coroutine that is already running is
                    // not restarted with the new block.
                    if (changed || effect == Composer.Companion.getEmpty()) {
                        effect = new EventDispatchCoroutine(onClick, null);
                        composer.updateRememberedValue(effect);
                    }
                    EffectsKt.LaunchedEffect(unit, (Function2) effect, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
        }
    }
}
