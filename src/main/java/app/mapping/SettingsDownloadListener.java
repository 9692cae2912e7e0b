/*
 * Response callback for one download in the URL-by-URL sequence run by
 * SettingsManager.downloadSettingsFromUrl. A response with more than five settings that also
 * replaces the stored table records the environment id and name and posts SettingsDownloadedEvent.
 * Any other response moves on to the next URL, using the list and attempt index this listener was
 * built with.
 */
package app.mapping;

import app.env.EnvironmentSettings;
import app.network3.ResponseCallback;
import android.util.Log;
import com.cyrolor.framework.nnsettings.settings.model.Settings;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class SettingsDownloadListener implements ResponseCallback {
  public final SettingsManager manager;
  public final ArrayList urls;
  public final int attempt;

  public SettingsDownloadListener(SettingsManager manager, ArrayList urls, int attempt) {
    this.manager = manager;
    this.urls = urls;
    this.attempt = attempt;
  }

  @Override public final void onResponse(Object response) {
    Settings settings = (Settings)response;
    Log.d("j", "Downloaded Settings from network.");
    if (settings.getSettingsCount() > 5 && SettingsLoader.replaceSettingsTable(settings)) {
      EnvironmentSettings.setEnvironmentId(settings.getEnvironmentId());
      EnvironmentSettings.setEnvironmentName(settings.getEnvironmentName());
      EventBus.getDefault().post(new SettingsDownloadedEvent());
    } else {
      Log.d("j", "Settings did not get inserted into database correctly from network.");
      this.manager.downloadSettingsFromUrl(this.attempt + 1, this.urls);
    }
  }
}
