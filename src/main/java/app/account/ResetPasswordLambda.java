/*
 * Wraps two unrelated zero-argument callbacks in one Function0, and classId chooses which body
 * runs at invoke time. Body 0 treats value as a ResetPasswordActivity: when condition is true it
 * sends GOTO_HOME and finishes the activity, otherwise it shows the keyboard. Any other classId
 * treats value as a List.
 */
package app.account;

import com.norralix.android.account.password.ResetPasswordActivity;

import java.util.List;

import app.core.KeyboardUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetPasswordLambda implements Function0 {
  // Selects which of the merged lambda bodies runs
  public final int classId;
  public final Object value;
  public final boolean condition;

  public ResetPasswordLambda(int classId, boolean condition, Object value) {
    this.classId = classId;
    this.value = value;
    this.condition = condition;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int classId = this.classId;
    Object value = this.value;
    boolean condition = this.condition;
    switch (classId) {
      case 0:
        ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) value;
        ResetPasswordActivity.Companion companion = ResetPasswordActivity.INSTANCE;
        if (condition) {
          resetPasswordActivity.performAction("GOTO_HOME");
          resetPasswordActivity.finish();
        } else {
          KeyboardUtils.showKeyboard(resetPasswordActivity);
        }
        return Unit.INSTANCE;
      default:
        List list = (List) value;
        // Example: condition false with a three-element list returns 3, while condition true
        // returns 1000 whatever the list holds.
        return condition ? 1000 : list.size();
    }
  }
}
