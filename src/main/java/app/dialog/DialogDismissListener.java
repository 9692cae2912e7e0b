/*
 * Adapts a Kotlin Function0 to a dialog dismiss listener: each dismiss invokes the stored action,
 * and the dismissed dialog is ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 action;

    public DialogDismissListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        action.invoke();
    }
}
