/*
 * Handles a confirm click by passing the controller's dismissOnConfirm flag and a DialogRunnable
 * built from the dialog and controller to BooleanKt.then, with enter and exit hooks around the
 * call.
 */
package app.dialog;

import android.view.View;

import basket.composable.DialogRunnable;

import app.util2.BooleanKt;

public final class DialogConfirmListener implements View.OnClickListener {
    public final DialogController controller;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogConfirmListener(DialogController controller, androidx.appcompat.app.AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ze.a_2.onClick_enter(view);
        try {
            // The exit hook runs whether or not this call throws, and any throwable is rethrown.
            BooleanKt.then(controller.dismissOnConfirm, new DialogRunnable(14, dialog, controller));
            ze.a_2.onClick_exit();
        } catch (Throwable e) {
            ze.a_2.onClick_exit();
            throw e;
        }
    }
}
