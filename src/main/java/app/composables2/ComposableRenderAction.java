/*
 * Wraps a deferred call to one of five composables as a Function2 taking a Composer and an
 * Integer. The variant field picks the target, and value, extra and callback hold that target's
 * arguments as plain Objects. invoke casts those Objects back to the types each target expects.
 * Two int fields carry change flags, or in variant 1 a plain argument, and each case passes one of
 * them through updateChangedFlags before forwarding.
 */
package app.composables2;

import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import androidx.compose.ui.Modifier;

import views.composable.AlertKt;
import views.composable.DialogBoxType;
import views.composable.LayoutSlidingTransitionKt;
import views.composable.PrimaryCtaLoadingSendingButtonKt;
import views.composable.StandardDialogBoxKt;

import java.util.List;

public final class ComposableRenderAction implements Function2 {

    /**
     * Always builds variant 1. Here changedFlags holds an argument for AlertBodyContent, and
     * changedFlags2 holds the flags.
     */
    public ComposableRenderAction(int changedFlags, int changedFlags2, String subTitleText, List buttons, Function1 onButtonPress) {
        this.variant = 1;
        this.value = subTitleText;
        this.extra = buttons;
        this.changedFlags = changedFlags;
        this.callback = onButtonPress;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts the stored Objects to its target's types, so a field of the wrong type
        // for the chosen variant fails here with ClassCastException.
        switch (variant) {
            case 0:
                Function0 action = (Function0) callback;
                String placeholderText = (String) extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORing 1 sets the low bit of the flags before updateChangedFlags, e.g. 6 becomes
                // 7; the second flag word is forwarded unchanged.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SearchUiKt.searchSectionSuggestion((String) value, action, placeholderText, composer, i2, changedFlags2);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Unlike the other cases, changedFlags2 is the word that gets the low bit, while
                // changedFlags travels as AlertBodyContent's third argument.
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags2 | 1);
                AlertKt.AlertBodyContent((String) value, (List) extra, changedFlags, (Function1) callback, composer2, i);
                return Unit.INSTANCE;
            case 2:
                Enum targetState = (Enum) value;
                Modifier modifier = (Modifier) extra;
                Function4 content = (Function4) callback;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                LayoutSlidingTransitionKt.LayoutSlidingTransition(targetState, modifier, content, composer3, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), changedFlags2);
                return Unit.INSTANCE;
            case 3:
                PaddingValues action2 = (PaddingValues) callback;
                String text = (String) extra;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                PrimaryCtaLoadingSendingButtonKt.PrimaryCtaLoadingSendingButton((String) value, action2, text, composer4, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), changedFlags2);
                return Unit.INSTANCE;
            // Any variant outside 0 to 3, negatives included, lands here and renders
            // StandardDialogBox.
            default:
                Modifier modifier2 = (Modifier) value;
                DialogBoxType type = (DialogBoxType) extra;
                Function2 content2 = (Function2) callback;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                StandardDialogBoxKt.StandardDialogBox(modifier2, type, content2, composer5, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), changedFlags2);
                return Unit.INSTANCE;
        }
    }

    public final int variant;
    public final Object value;
    public final Object extra;
    public final Object callback;
    public final int changedFlags2;
    public final int changedFlags;

    /**
     * Takes the variant explicitly and stores the arguments in value, extra and callback order,
     * which the casts of cases 2, 3 and default then interpret.
     */
    public ComposableRenderAction(Object modifier, Object type, kotlin.h_2 content, int changedFlags, int changedFlags2, int variant) {
        this.variant = variant;
        this.value = modifier;
        this.extra = type;
        this.callback = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * The call argument becomes the variant. Cases 0 and 3 both read value and extra as Strings,
     * while onSearchAction is cast to Function0 in case 0 and to PaddingValues in case 3.
     */
    public ComposableRenderAction(String text, String placeholderText, int height, int width, int call, Object onSearchAction) {
        this.variant = call;
        this.value = text;
        this.callback = onSearchAction;
        this.extra = placeholderText;
        this.changedFlags = height;
        this.changedFlags2 = width;
    }
}
