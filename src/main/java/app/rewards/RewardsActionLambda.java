/*
 * No-argument action bound to a rewards activity, with the variant deciding what invoke does.
 * Variants 0 to 2 change UI or wallet state and return Unit: they open the check-in sheet, send a
 * go-to-main-screen event to the rewards view model, or add the membership tier to the wallet. Any
 * other variant returns a login view model factory instead of Unit, so callers of that variant
 * rely on the return value.
 */
package app.rewards;

import addressform.RestFormsRepository;

import app.settings.EmailValidator;
import app.telnora.WalletViewModel;

import com.norralix.android.account.login.LoginViewModel;
import com.norralix.android.account.login.LoginViewType;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.RewardsBottomSheet;
import com.norralix.android.rewards.RewardsSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import membership.MembershipManager;

public final class RewardsActionLambda implements Function0 {
   public final int variant;
   public final RewardsActivity activity;

   public RewardsActionLambda(RewardsActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      RewardsActivity activity = this.activity;
      switch (variant) {
         case 0: {
            RewardsActivity.Companion companion = RewardsActivity.Companion;
            activity.updateBottomSheet(RewardsBottomSheet.CheckInBottomSheet.instance);
            return Unit.INSTANCE;
         }
         case 1: {
            RewardsActivity.Companion companion = RewardsActivity.Companion;
            activity.getRewardsViewModel().onUIEvent(new RewardsSideEffect.UiEffect.GotoScreen(CurrentScreen.MAIN));
            return Unit.INSTANCE;
         }
         case 2: {
            RewardsActivity.Companion companion = RewardsActivity.Companion;
            // The wallet view model is read from the activity's holder through getValue and cast
            // without a check.
            WalletViewModel walletViewModel = (WalletViewModel) activity.walletViewModelHolder.getValue();
            String membershipTier = MembershipManager.instance.getMembershipTier();
            // A null membership tier is sent as an empty string, and the activity itself is passed
            // along with the tier.
            walletViewModel.addToWallet(membershipTier == null ? "" : membershipTier, activity, 1000);
            return Unit.INSTANCE;
         }
         default: {
            RewardsActivity.Companion companion = RewardsActivity.Companion;
            LoginViewModel.Companion loginCompanion = LoginViewModel.companion;
            // Each call creates a new email validator and combines it with the shared forms
            // repository and the standard login view type.
            EmailValidator emailValidator = new EmailValidator();
            LoginViewType.Standard viewType = LoginViewType.Standard.INSTANCE;
            return loginCompanion.createLoginActivityViewModelFactory(activity, RestFormsRepository.instance,
                    emailValidator, viewType);
         }
      }
   }
}
