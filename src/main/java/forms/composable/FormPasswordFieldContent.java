/*
 * Draws the trailing icon of the password field. On each run it reads the Boolean held in state
 * and remembers a VisibilityLambda built from the coroutine scope and both states. It then renders
 * PasswordTrailingIcon with visible, that Boolean and the remembered callback. The state objects
 * are shared with the VisibilityLambda, which receives state2 and state.
 */
package forms.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.lambda.VisibilityLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FormPasswordFieldContent implements Function2 {
    public final boolean visible;
    public final CoroutineScope coroutineScope;
    /**
     * state supplies PasswordTrailingIcon's second argument and is also captured by the callback.
     * state2 reaches the callback only.
     */
    public final MutableState state;
    public final MutableState state2;

    public FormPasswordFieldContent(boolean visible, CoroutineScope coroutineScope, MutableState state, MutableState state2) {
        this.visible = visible;
        this.coroutineScope = coroutineScope;
        this.state = state;
        this.state2 = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // If the low two bits of the flags equal 2, the composer may skip this body; any other
        // value makes it run.
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(81063222, intValue, -1, "com.norralix.android.forms.composable.FormPasswordTextField.<anonymous> (FormPasswordTextField.kt:71)");
            }
            State mutableState = this.state;
            // Reading the value during composition subscribes this content, so flipping state
            // recomposes the icon.
            boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
            // The callback is keyed on coroutineScope alone. It keeps the MutableState objects it
            // was first built with until a different scope arrives.
            boolean changedInstance = composer.changedInstance(this.coroutineScope);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new VisibilityLambda(this.coroutineScope, this.state2, mutableState, 8);
                composer.updateRememberedValue(rememberedValue);
            }
            // The trailing 0 passes no changed bits, so PasswordTrailingIcon compares its
            // arguments itself.
            PasswordTextFieldKt.PasswordTrailingIcon(this.visible, booleanValue, (Function0) rememberedValue, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
