/*
 * Captures every argument of one AlertKt.Alert call so the same call can be repeated later from
 * just a Composer and an integer. The constructor only stores values. invoke casts the Composer,
 * discards the incoming integer and replays the call with the stored arguments and adjusted flags.
 * All fields are final, so an instance always repeats exactly the call it was built for, and
 * different arguments need a new instance.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dialog.DialogController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class AlertLambda implements Function2 {

    public final DialogController.DialogState.Alert alertData;
    public final String title;
    public final boolean dismissible;
    public final String message;
    public final String confirmText;
    public final String dismissText;
    public final String neutralText;
    public final boolean showCancel;
    public final List actions;
    public final int itemCount;
    public final kotlin.jvm.functions.Function1 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismissAction;
    public final kotlin.jvm.functions.Function0 onNeutralAction;
    public final kotlin.jvm.functions.Function0 onExtraAction;
    public final kotlin.jvm.functions.Function0 onCloseAction;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * Parameter names and field names differ in places: showDialog is stored as dismissible and
     * cancelable as showCancel. Callers must therefore pass values in constructor order, not by
     * field name.
     */
    public AlertLambda(final DialogController.DialogState.Alert dialogState,
                final String title,
                final boolean showDialog,
                final String message,
                final String positiveButtonText,
                final String negativeButtonText,
                final String neutralButtonText,
                final boolean cancelable,
                final List actions,
                final int itemCount,
                final kotlin.jvm.functions.Function1 onDismiss,
                final kotlin.jvm.functions.Function0 onConfirm,
                final kotlin.jvm.functions.Function0 onDismissAction,
                final kotlin.jvm.functions.Function0 onNeutralAction,
                final kotlin.jvm.functions.Function0 onExtraAction,
                final kotlin.jvm.functions.Function0 onCloseAction,
                final int changedFlags,
                final int extraFlags) {
        this.alertData = dialogState;
        this.title = title;
        this.dismissible = showDialog;
        this.message = message;
        this.confirmText = positiveButtonText;
        this.dismissText = negativeButtonText;
        this.neutralText = neutralButtonText;
        this.showCancel = cancelable;
        this.actions = actions;
        this.itemCount = itemCount;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onDismissAction = onDismissAction;
        this.onNeutralAction = onNeutralAction;
        this.onExtraAction = onExtraAction;
        this.onCloseAction = onCloseAction;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * The second argument must be a boxed Integer. It is unboxed only so that a wrong type or a
     * null throws; its value is never used, because the flags captured at construction drive the
     * call.
     */
    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        final Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();

        // The lowest bit is forced on before updateChangedFlags adjusts the value; for example,
        // captured flags 0x10 become 0x11.
        final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        // Arguments keep the constructor's order, with the Composer and both flag words appended
        // last. Unlike several sibling classes, extraFlags also goes through updateChangedFlags
        // here, but without the forced lowest bit.
        AlertKt.Alert(
            alertData,
            title,
            dismissible,
            message,
            confirmText,
            dismissText,
            neutralText,
            showCancel,
            actions,
            itemCount,
            onDismiss,
            onConfirm,
            onDismissAction,
            onNeutralAction,
            onExtraAction,
            onCloseAction,
            composerImpl,
            updatedFlags,
            RecomposeScopeImplKt.updateChangedFlags(extraFlags)
        );
        // Returns Unit.INSTANCE to satisfy Function2's Object return type.
        return Unit.INSTANCE;
    }
}
