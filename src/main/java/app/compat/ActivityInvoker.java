/*
 * Deferred action on a ComponentActivity. Mode 0 reports the activity as fully drawn and yields
 * Unit. Any other mode returns a BackPressDispatcher over an ActivityTask, which from API 33 is
 * tied to the activity lifecycle through BackDispatchObserver.
 */
package app.compat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import tasks.ActivityTask;

public final class ActivityInvoker implements Function0 {
  public final int mode;
  public final ComponentActivity activity;

  public ActivityInvoker(ComponentActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0: {
        activity.reportFullyDrawn();
        return Unit.INSTANCE;
      }
      default: {
        BackPressDispatcher dispatcher =
            new BackPressDispatcher(new ActivityTask(activity, 1));
        if (Build.VERSION.SDK_INT >= 33) {
          Looper current = Looper.myLooper();
          Looper main = Looper.getMainLooper();
          // The lifecycle observer is added on the main thread; from any other thread the same
          // registration is posted there as a TraceparentSource of kind 0.
          if (!Intrinsics.areEqual(current, main)) {
            new Handler(Looper.getMainLooper())
                .post(
                    new TraceparentSource(0, activity, dispatcher));
          } else {
            activity.getLifecycle().addObserver(new BackDispatchObserver(dispatcher, activity));
          }
        }
        return dispatcher;
      }
    }
  }
}
