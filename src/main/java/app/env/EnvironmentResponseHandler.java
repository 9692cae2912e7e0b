/*
 * Kind chooses how a loaded response is handled, and both target and response are cast to the
 * types for that kind. For environments, it builds the spinner adapter, stores a production
 * environment if none is stored yet, shows the stored environment's name and hides the loader. For
 * settings URLs, it rewrites each URL through the SettingsManager and starts a download.
 */
package app.env;

import android.text.TextUtils;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;
import com.cyrolor.framework.nnsettings.qa.model.Environments;
import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls;
import com.norralix.android.R;

import java.util.List;

import app.mapping.SettingsManager;
import app.network3.ResponseCallback;

/* Kind 0 fills EnvironmentsActivity with the loaded environments; any other kind downloads settings from the received URLs. */
public final class EnvironmentResponseHandler implements ResponseCallback {

    public final int kind;
    /**
     * Holds either an EnvironmentsActivity or a SettingsManager; if it does not match kind, the
     * cast fails with ClassCastException.
     */
    public final Object target;

    public EnvironmentResponseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Object environmentsObj) {
        int i = 0;

        switch (kind) {
            case 0: {
                EnvironmentsActivity context = (EnvironmentsActivity) target;
                Environments environments  = (Environments) environmentsObj;

                // Placeholder entry shown first in the drop-down
                Environments.Environment defaultEnvironment = new Environments.Environment();
                defaultEnvironment.setEnvironmentName("Select an Environment");
                context.environments = environments;
                // The activity and the adapter share this list, so both have the placeholder at
                // index 0 and every real entry shifts up by one.
                context.environments.add(0, defaultEnvironment);

                EnvironmentsActivity.EnvironmentsAdapter adapter = new EnvironmentsActivity.EnvironmentsAdapter(
                        context,
                        R.layout.environment_drop_down_layout, 0, environments);

                context.environmentSpinner.setAdapter(adapter);
                // Without a stored environment, fall back to the production one
                if (TextUtils.isEmpty(EnvironmentSettings.getEnvironmentId())) {
                    // The loop never breaks, so when several entries are production the last one
                    // wins. An empty production id is skipped by setEnvironmentId, which leaves
                    // the store empty.
                    while (i < environments.size()) {
                        Environments.Environment val = environments.get(i);
                        if (val.isProduction()) {
                            // Both setters run together so that the stored name stays paired with
                            // the stored id.
                            EnvironmentSettings.setEnvironmentId(val.getEnvironmentId());
                            EnvironmentSettings.setEnvironmentName(val.getEnvironmentName());
                        }
                        i++;
                    }
                }
                context.selectedEnvironmentText.setText(EnvironmentsActivity.findEnvironmentName(environments, EnvironmentSettings.getEnvironmentId()));
                // 8 is View.GONE, which hides the loading view and removes it from layout.
                context.loadingView.setVisibility(8);
                return;
            }
            default: {
                SettingsManager settingsManager = (SettingsManager) target;
                SettingsUrls settingsUrls = (SettingsUrls) environmentsObj;

                // A null response downloads nothing.
                if(settingsUrls != null) {
                    List<String> substitutedUrls = new java.util.ArrayList();
                    for(String url : settingsUrls.getSettingsUrls()) {
                        substitutedUrls.add(settingsManager.substituteCoreVariables(url));
                    }
                    // The rewritten list keeps the order of the received URLs, one output for each
                    // input.
                    settingsManager.downloadSettingsFromUrl(0, substitutedUrls);
                }
                return;
            }
        }
    }
}
