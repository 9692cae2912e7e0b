/*
 * Packs several unrelated no-argument actions into one Function0, choosing the action by kind and
 * casting receiver to the type that action needs. Whoever creates it must pair kind with a
 * receiver of the matching type, or invoke fails with a ClassCastException. Results range from a
 * view model factory and a count to an iterator, a message string or Unit.
 */
package app.factories;

import addressform.RestFormsRepository;
import app.productlist.ProductListUiState;
import app.settings.EmailValidator;
import com.cyrolor.framework.nnbase.utilities.model.BundledFile;
import com.norralix.android.account.login.LoginViewType;
import com.norralix.android.onboarding.OnboardingActivity;
import com.norralix.android.onboarding.OnboardingViewModel;
import com.norralix.android.shop.productlist.ProductListActivity;
import gifting.PersoGiftingType;
import kotlin.Unit;
import logging.Logger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ArrayIteratorKt;
import unnamed.Strings;
import useraction.UserAction;
import useraction.UserActionManager2;
import wrappers.Wrapper;

public final class ActionThunk implements Function0 {
  public final int kind;
  public final Object receiver;

  public ActionThunk(Object receiver, int kind) {
    this.kind = kind;
    this.receiver = receiver;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kinds 0 to 5 are listed, so every other value falls through to the user action timeout
    // branch, not just 6.
    switch (kind) {
      case 0:
        {
          OnboardingActivity activity = (OnboardingActivity) receiver;
          OnboardingActivity.Companion activityCompanion = OnboardingActivity.Companion;
          OnboardingViewModel.ViewModelFactory viewModelFactory = OnboardingViewModel.Companion;
          EmailValidator emailValidator = new EmailValidator();
          LoginViewType.Onboarding loginViewType = LoginViewType.Onboarding.INSTANCE;
          // Builds the onboarding view model factory for the given activity, with a fresh
          // EmailValidator and the onboarding login view type.
          return viewModelFactory.createOnboardingViewModelFactory(activity, RestFormsRepository.INSTANCE, emailValidator, loginViewType);
        }
      case 1:
        return new Wrapper.Inner((Wrapper) receiver);
      case 2:
        return Boolean.valueOf(((PersoGiftingType) receiver).isAttached());
      case 3:
        // Builds the log message for a bundled file that could not be unpacked, naming the file.
        return Strings.concat("Failed unbundling file: ", ((BundledFile) receiver).getName());
      case 4:
        {
          ProductListUiState uiState = (ProductListUiState) receiver;
          ProductListActivity.Companion activityCompanion = ProductListActivity.Companion;
          return Integer.valueOf(uiState.getFilterPagerPages().size());
        }
      case 5:
        return ArrayIteratorKt.iterator((Object[]) receiver);
      default:
        {
          UserActionManager2 userActionManager2 = (UserActionManager2) receiver;
          Unit unit;
          // With no active user action the timeout does nothing. Otherwise the action is logged
          // and retired with reason TIMEOUT at the current time.
          if (userActionManager2.activeUserAction == null) {
            unit = Unit.INSTANCE;
          } else {
            UserAction activeUserAction = userActionManager2.activeUserAction;
            Logger.devLog("dtxUserAction", "max duration fired: retiring UA (instanceId=" + (activeUserAction == null ? null : activeUserAction.getInstanceId()) + ')');
            userActionManager2.retireActiveUserAction(UserAction.RetireReason.TIMEOUT, userActionManager2.timeProvider.millisSinceEpoch(), null);
            unit = Unit.INSTANCE;
          }
          return unit;
        }
    }
  }
}
