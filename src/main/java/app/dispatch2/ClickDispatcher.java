/*
 * Routes a view click to one of five actions by kind. Kind 0 calls k on a button group and then
 * show on its y field, and kind 1 reports a list row's adapter position. Kind 2 dismisses a speech
 * dialog and fires its cancel listener, kind 3 runs an action on an environments screen, and any
 * other value hides a search view. Every branch brackets its work between ClickInstrumentation
 * enter and exit. Exit is called on both the normal path and the exception path before rethrowing,
 * so each enter gets exactly one exit.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.search.SearchView;
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

import app.ui.layout.CountryAdapter;
import app.adapters.TargetCallback;

import dialogs.DialogHandle;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.SpeechDialog;

import tracking.ClickInstrumentation;

// Handles clicks for one of several bound targets, chosen by kind.
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The kind is read once, and the chain of ifs below picks the branch.
        int kind = this.kind;
        if (kind == 0) {
            MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) this.target;
            Object comparator = MaterialButtonGroup.y0;
            ClickInstrumentation.onClick_enter(view);
            // The catch takes any Throwable only to call exit before rethrowing. The caller still
            // sees the original error.
            try {
                materialButtonGroup.k();
                materialButtonGroup.y.show();
                ClickInstrumentation.onClick_exit();
            } catch (Throwable error) {
                ClickInstrumentation.onClick_exit();
                throw error;
            }
        } else if (kind == 1) {
            CountryAdapter.CountryViewHolder countryViewHolder = (CountryAdapter.CountryViewHolder) this.target;
            ClickInstrumentation.onClick_enter(view);
            try {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is not bound, and that value reaches the callback unchanged.
                countryViewHolder.onPositionClick.invoke(Integer.valueOf(countryViewHolder.getBindingAdapterPosition()));
                ClickInstrumentation.onClick_exit();
            } catch (Throwable error) {
                ClickInstrumentation.onClick_exit();
                throw error;
            }
        } else if (kind == 2) {
            SpeechDialog speechDialog = (SpeechDialog) this.target;
            ClickInstrumentation.onClick_enter(view);
            try {
                DialogHandle dialogHandle = speechDialog.dialog;
                androidx.appcompat.app.AlertDialog cancelledDialog = null;
                // throwUninitializedPropertyAccessException always throws, naming "dialog". The
                // null assignment after it is never reached at run time.
                if (dialogHandle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    dialogHandle = null;
                }
                // Dismissal comes first, so the cancel listener runs against an already dismissed
                // dialog.
                dialogHandle.dismiss();
                DialogInterface.OnCancelListener onCancelListener = speechDialog.cancelListener;
                // The cancel listener is optional. Without one, the click only dismisses.
                if (onCancelListener != null) {
                    // The dialog field is read again and passed as the DialogInterface argument of
                    // onCancel.
                    androidx.appcompat.app.AlertDialog currentDialog = speechDialog.dialog;
                    if (currentDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    } else {
                        cancelledDialog = currentDialog;
                    }
                    onCancelListener.onCancel(cancelledDialog);
                }
                ClickInstrumentation.onClick_exit();
            } catch (Throwable error) {
                ClickInstrumentation.onClick_exit();
                throw error;
            }
        } else if (kind != 3) {
            SearchView searchView = (SearchView) this.target;
            int searchState = SearchView.L0;
            ClickInstrumentation.onClick_enter(view);
            try {
                searchView.hide();
                ClickInstrumentation.onClick_exit();
            } catch (Throwable error) {
                ClickInstrumentation.onClick_exit();
                throw error;
            }
        } else {
            EnvironmentsActivity environmentsActivity = (EnvironmentsActivity) this.target;
            int requestCode = EnvironmentsActivity.REQUEST_CODE;
            ClickInstrumentation.onClick_enter(view);
            try {
                // The action receives a TargetCallback bound to the activity with kind 16.
                environmentsActivity.runAction(new TargetCallback(environmentsActivity, 16));
                ClickInstrumentation.onClick_exit();
            } catch (Throwable error) {
                ClickInstrumentation.onClick_exit();
                throw error;
            }
        }
    }
}
