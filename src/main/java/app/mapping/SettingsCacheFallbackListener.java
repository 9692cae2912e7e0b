/*
 * Handles a failed settings URL-list request: posts SettingsUnavailableEvent, then loads local
 * settings unless over five rows are stored.
 */
package app.mapping;

import app.network3.ErrorCallback;
import org.greenrobot.eventbus.EventBus;

public final class SettingsCacheFallbackListener implements ErrorCallback {
  @Override public final void onErrorResponse(Throwable error) {
    EventBus.getDefault().post(new SettingsUnavailableEvent());

    if (SettingsLoader.countRows("settings") > 5) {
      return;
    }

    SettingsLoader.loadSettings();
  }
}
