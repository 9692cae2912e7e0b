/*
 * Adapts a Kotlin Function0 to a dialog cancel listener: each cancel invokes the stored action,
 * and the cancelled dialog is ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 action;

    public DialogCancelListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        action.invoke();
    }
}
