/*
 * Contract for checking and running named actions on an Activity, plus substitutions and app kill
 * or restart.
 */
package app.bridge;

import android.app.Activity;

import java.util.Map;

public interface ActionHandler {
  boolean checkAction(String action);

  void processAction(String action, Activity activity);

  Map<String, ?> substitutionsToApply();

  void killApp();

  void restartApp();
}
