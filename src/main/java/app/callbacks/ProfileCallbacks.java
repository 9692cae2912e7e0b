/*
 * Runs one of two profile actions chosen by kind: 0 returns the result of lh.b_2.getClient for the
 * activity, and any other value adds the current membership tier to the activity's wallet view
 * model.
 */
package app.callbacks;

import com.norralix.android.profile.ProfileActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import membership.MembershipManager;

import app.telnora.WalletViewModel;

public final class ProfileCallbacks implements Function0 {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileCallbacks(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ProfileActivity activity = this.activity;
        switch (kind) {
            case 0:
                return lh.b_2.getClient(activity);
            default:
                WalletViewModel walletViewModel = activity.getWalletViewModel();
                String membershipTier = MembershipManager.instance.getMembershipTier();
                // A missing tier becomes an empty string, so addToWallet never receives null.
                if (membershipTier == null) {
                    membershipTier = "";
                }
                walletViewModel.addToWallet(membershipTier, activity, 1000);
                return Unit.INSTANCE;
        }
    }
}
