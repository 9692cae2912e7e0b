/*
 * Two one-argument callbacks share this class, told apart by the constructor that built it. Body 0
 * passes a non-null RatingsReviews to callback, or runs action on null. Body 1 records that the
 * push permission prompt was seen, sends the granted flag to callback as an onboarding UI event,
 * then runs action.
 */
package app.productdetails;

import app.core.AppPreferences;

import com.norralix.android.onboarding.OnboardingAction;
import com.norralix.android.onboarding.OnboardingEvent;
import com.norralix.android.shop.productdetails.model.RatingsReviews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RatingsCallback implements Function1 {
  // 0: ratings result handler, 1: push permission result handler
  public final int classId;
  public final Function0 action;
  public final Function1 callback;

  public RatingsCallback(Function0 action, Function1 callback) {
    this.classId = 0;
    this.action = action;
    this.callback = callback;
  }

  /**
   * Parameter order alone sets classId: (Function1, Function0) gives 1, while (Function0,
   * Function1) gives 0.
   */
  public RatingsCallback(Function1 callback, Function0 action) {
    this.classId = 1;
    this.callback = callback;
    this.action = action;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    switch (this.classId) {
      case 0:
        RatingsReviews ratingsReviews = (RatingsReviews) obj;
        if (ratingsReviews != null) {
          this.callback.invoke(ratingsReviews);
        } else {
          this.action.invoke();
        }
        return Unit.INSTANCE;
      default:
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // The seen flag is stored before the event is sent, whether the user granted permission or
        // not.
        AppPreferences.putBoolean("push_permissions_seen", true);
        OnboardingAction.UiEvent uiEvent = new OnboardingAction.UiEvent(new OnboardingEvent.PushPermission(booleanValue));
        this.callback.invoke(uiEvent);
        // Action runs only after callback has received the event.
        this.action.invoke();
        return Unit.INSTANCE;
    }
  }
}
