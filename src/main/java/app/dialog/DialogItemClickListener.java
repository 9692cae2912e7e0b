/*
 * Handles a click on a dialog list item by passing its position to the controller's optional
 * onItemClick callback and then dismissing the dialog, with enter and exit hooks around the work.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogController controller;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogItemClickListener(DialogController controller, androidx.appcompat.app.AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The hook receives the clicked view and position, and on a throw the exit hook still runs
        // before the throwable is rethrown.
        ze.a_2.onItemClick_enter(view, position);
        try {
            Function1 onItemClick = controller.onItemClick;
            if (onItemClick != null) {
                // The int position is boxed to an Integer for the Function1, and id is not used.
                onItemClick.invoke(position);
            }
            dialog.dismiss();
            ze.a_2.onItemClick_exit();
        } catch (Throwable e) {
            ze.a_2.onItemClick_exit();
            throw e;
        }
    }
}
