/*
 * Static setters on platform options and views: allow background activity starts from a pending
 * intent, share the sender identity with broadcast receivers, and mark an EditText as a
 * handwriting delegate.
 */
package app.compat;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.widget.EditText;

public final class OptionsCompat {
  public static ActivityOptions enableBackgroundActivityStart(ActivityOptions in) {
    return in.setPendingIntentBackgroundActivityStartMode(
        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
  }

  public static BroadcastOptions enableShareIdentity(BroadcastOptions in) {
    return in.setShareIdentityEnabled(true);
  }

  public static void noOp() {}

  public static void enableHandwritingDelegate(EditText editText) {
    editText.setIsHandwritingDelegate(true);
  }
}
