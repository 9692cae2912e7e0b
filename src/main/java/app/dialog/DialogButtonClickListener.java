/*
 * Handles a dialog button click by running the controller's optional onButtonClick callback and
 * then dismissing the dialog, with enter and exit hooks around the work.
 */
package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final DialogController controller;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogButtonClickListener(DialogController controller, androidx.appcompat.app.AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The exit hook runs on both the normal and the throwing path, so each enter is paired
        // with one exit, and the throwable is rethrown unchanged.
        ze.a_2.onClick_enter(view);
        try {
            Function0<Unit> onButtonClick = controller.onButtonClick;
            if (onButtonClick != null) {
                onButtonClick.invoke();
            }
            // Dismissal comes after the callback, so a throwing callback leaves the dialog open.
            dialog.dismiss();
            ze.a_2.onClick_exit();
        } catch (Throwable e) {
            ze.a_2.onClick_exit();
            throw e;
        }
    }
}
