/*
 * Serves as one Function1 for two dialog callbacks, chosen by variant: 0 forwards a selected item
 * position to the controller's item and completion callbacks, and any other value ignores its
 * argument and hides the header image progress bar.
 */
package app.dialog;

import android.widget.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.util2.KeyboardKt;

public final class ProgressHeaderLambda implements Function1 {
    public final int variant;
    public final DialogController controller;

    public ProgressHeaderLambda(DialogController controller, int variant) {
        this.variant = variant;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0: {
                Integer position = (Integer) value;
                // The item callback runs before onSelectionComplete, and a null one is skipped, so
                // a null onItemClick still lets completion fire. Unlike the item click listener,
                // this path does not dismiss the dialog.
                Function1 onItemClick = controller.onItemClick;
                if (onItemClick != null) {
                    onItemClick.invoke(position);
                }
                Function0<Unit> onSelectionComplete = controller.onSelectionComplete;
                if (onSelectionComplete != null) {
                    onSelectionComplete.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Header image loaded: hide its progress indicator
                ProgressBar progress = controller.getBinding().dialogHeaderImageProgress;
                KeyboardKt.gone(progress);
                return Unit.INSTANCE;
            }
        }
    }
}
