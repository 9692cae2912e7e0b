/*
 * Log message for a settings insert, built only when invoke is called; for example, 120 settings
 * over 3.5 ms give "Inserted 120 settings in : 3.5ms".
 */
package app.mapping;

import com.cyrolor.framework.nnsettings.settings.model.Settings;

import kotlin.jvm.functions.Function0;

public final class SettingsInsertedLogMessage implements Function0 {
  public final Settings settings;
  public final double elapsedMillis;

  @Override public final Object invoke() {
    return "Inserted " + settings.getSettings().size() + " settings in : " + elapsedMillis + "ms";
  }

  public SettingsInsertedLogMessage(Settings settings, double elapsedMillis) {
    this.settings = settings;
    this.elapsedMillis = elapsedMillis;
  }
}
