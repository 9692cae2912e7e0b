/*
 * Error callback for one URL in SettingsManager's download sequence: logs the failed URL with the
 * error's message, if there is one, then asks the manager to try the next URL at attempt + 1.
 */
package app.mapping;

import app.network3.ErrorCallback;
import android.util.Log;

import java.util.ArrayList;

public final class SettingsUrlErrorListener implements ErrorCallback {
  public final SettingsManager manager;
  public final String url;
  public final ArrayList urls;
  public final int attempt;

  public SettingsUrlErrorListener(
    SettingsManager manager, String url, ArrayList urls, int attempt
  ) {
    this.manager = manager;
    this.url = url;
    this.urls = urls;
    this.attempt = attempt;
  }

  @Override public final void onErrorResponse(Throwable error) {
    Log.d("j", "Error downloading settings. URL " + this.url + "\n" + (error == null ? "" : error.getMessage()), error);
    this.manager.downloadSettingsFromUrl(this.attempt + 1, this.urls);
  }
}
