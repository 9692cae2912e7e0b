/*
 * Confirms a chosen environment. It stores the id, then stores and shows the name found for the
 * stored id, and finally asks the activity to apply the change.
 */
package app.env;

import actions.ActivityAction;

import android.content.DialogInterface;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class EnvironmentSelectListener implements DialogInterface.OnClickListener {
    public final EnvironmentsActivity activity;
    public final String environmentId;

    public EnvironmentSelectListener(EnvironmentsActivity activity, String environmentId) {
        this.activity = activity;
        this.environmentId = environmentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        EnvironmentSettings.setEnvironmentId(environmentId);
        // The id is read back from storage instead of the field. Because an empty environmentId is
        // never saved, in that case the name of the previously stored id is used.
        EnvironmentSettings.setEnvironmentName(EnvironmentsActivity.findEnvironmentName(activity.environments, EnvironmentSettings.getEnvironmentId()));
        activity.selectedEnvironmentText.setText(EnvironmentsActivity.findEnvironmentName(activity.environments, EnvironmentSettings.getEnvironmentId()));
        activity.applyEnvironment(new ActivityAction(activity, 10));
    }
}
