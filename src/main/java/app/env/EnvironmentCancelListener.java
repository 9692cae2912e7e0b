/*
 * Closes the environment dialog on cancel and moves the activity's spinner back to its first
 * entry.
 */
package app.env;

import android.content.DialogInterface;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class EnvironmentCancelListener implements DialogInterface.OnClickListener {
    public final EnvironmentsActivity activity;

    public EnvironmentCancelListener(EnvironmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Index 0 is the placeholder row, so the spinner shows it again while the stored
        // environment stays unchanged.
        activity.environmentSpinner.setSelection(0);
    }
}
