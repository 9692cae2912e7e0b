/*
 * Stores the arguments of one of three composable calls and, when invoked with a Composer, calls
 * that composable again with them. The constructor that runs sets classId, and invoke switches on
 * it: 0 goes to PasswordTextField, 1 to DropdownMenuItemContent, and any other value to
 * ContextMenuItem. The generic slots firstArg through lambda hold different types for each
 * constructor, and invoke casts each slot back to the type its own constructor stored. Each
 * constructor's slot order therefore has to stay matched with its case.
 */
package account.login.composable;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import v0.z0_2;

public final class FormInvoker implements Function2 {
    // selects which composable this instance restarts
    public final int classId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final boolean flag;
    public final Function lambda;
    /**
     * Changed mask from the original call. invoke passes it through updateChangedFlags with the
     * lowest bit set, which Compose reads as a request to recompose the call rather than skip it.
     */
    public final int changed;
    /**
     * Default-argument mask, passed to the target unchanged in all three cases.
     */
    public final int defaults;

    /**
     * Sets classId 0. Here lambda holds the one-argument callback and fourthArg holds the content
     * function.
     */
    public FormInvoker(String firstText, String secondText, Map map, Function2 content, boolean flag, Function1 callback, int changed, int defaults) {
        this.classId = 0;
        this.firstArg = firstText;
        this.secondArg = secondText;
        this.thirdArg = map;
        this.fourthArg = content;
        this.flag = flag;
        this.lambda = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets classId 1. In this variant thirdArg holds the padding and fourthArg the interaction
     * source, and lambda holds the content function.
     */
    public FormInvoker(Function0 onClick, Modifier modifier, boolean enabled, PaddingValues contentPadding, MutableInteractionSource interactionSource, Function3 content, int changed, int defaults) {
        this.classId = 1;
        this.firstArg = onClick;
        this.secondArg = modifier;
        this.flag = enabled;
        this.thirdArg = contentPadding;
        this.fourthArg = interactionSource;
        this.lambda = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets classId 2. Here secondArg holds the colors and thirdArg the modifier, and lambda holds
     * the click action rather than content.
     */
    public FormInvoker(String label, boolean enabled, w.c_2 colors, Modifier modifier, Function3 leadingIcon, Function0 onClick, int changed, int defaults) {
        this.classId = 2;
        this.firstArg = label;
        this.flag = enabled;
        this.secondArg = colors;
        this.thirdArg = modifier;
        this.fourthArg = leadingIcon;
        this.lambda = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every case builds the flags from the stored changed field, not from changedArg.
        switch (this.classId) {
            case 0:
                PasswordTextFieldKt.PasswordTextField((String) this.firstArg, (String) this.secondArg, (Map) this.thirdArg, (Function2) this.fourthArg, this.flag, (Function1) this.lambda, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Function0 onClick = (Function0) this.firstArg;
                Modifier modifier = (Modifier) this.secondArg;
                boolean enabled = this.flag;
                PaddingValues contentPadding = (PaddingValues) this.thirdArg;
                MutableInteractionSource interactionSource = (MutableInteractionSource) this.fourthArg;
                Function3 content = (Function3) this.lambda;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                z0_2.DropdownMenuItemContent(onClick, modifier, enabled, contentPadding, interactionSource, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                w.i_2.ContextMenuItem((String) this.firstArg, this.flag, (w.c_2) this.secondArg, (Modifier) this.thirdArg, (Function3) this.fourthArg, (Function0) this.lambda, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
