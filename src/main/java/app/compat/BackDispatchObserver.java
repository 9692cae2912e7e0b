/*
 * Lifecycle observer that, once its activity reaches ON_CREATE, hands the activity's
 * OnBackInvokedDispatcher to the BackPressDispatcher it holds; other events are ignored.
 */
package app.compat;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class BackDispatchObserver implements LifecycleEventObserver {
  public final BackPressDispatcher callback;
  public final ComponentActivity activity;

  public BackDispatchObserver(BackPressDispatcher callback, ComponentActivity activity) {
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    Intrinsics.checkNotNullParameter(source, "<unused var>");
    Intrinsics.checkNotNullParameter(event, "event");
    // Only ON_CREATE matters: the dispatcher is read from the activity at that moment, and the
    // null check throws if the platform returned none.
    if (event == Lifecycle.Event.ON_CREATE) {
      OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
      Intrinsics.checkNotNullExpressionValue(dispatcher, "getOnBackInvokedDispatcher(...)");
      callback.setOnBackInvokedDispatcher(dispatcher);
    }
  }
}
