package app.mapping;

import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls;

import java.util.ArrayList;

import app.network3.ResponseCallback;

/**
 * Receives the list of settings URLs and downloads the settings from them in order, each URL with
 * the core variables substituted first (the settings branch of EnvironmentResponseHandler, whose
 * other branch belongs to the QA environments screen).
 */
public final class SettingsUrlsListener implements ResponseCallback<SettingsUrls> {
    public final SettingsManager manager;

    public SettingsUrlsListener(SettingsManager manager) {
        this.manager = manager;
    }

    @Override public final void onResponse(SettingsUrls settingsUrls) {
        // A null response skips the download without reporting anything.
        if (settingsUrls != null) {
            ArrayList<String> substitutedUrls = new ArrayList<>();
            for (String url : settingsUrls.getSettingsUrls()) {
                substitutedUrls.add(manager.substituteCoreVariables(url));
            }
            manager.downloadSettingsFromUrl(0, substitutedUrls);
        }
    }
}
