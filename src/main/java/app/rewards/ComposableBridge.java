/*
 * Restart function for composables: it holds five arguments and the changed flags of an earlier
 * composable call. When Compose invokes it with a Composer, it calls the same composable again
 * with those arguments. The kind field selects which composable to re-run: the rewards QR bottom
 * sheet, the key history content or transaction row, the plus bottom sheet, or the standard module
 * card buttons. Each branch casts first through fifth, in that order, to that composable's
 * parameters.
 */
package app.rewards;

import com.norralix.android.account.membership.model.MembershipTransactionItemValue;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.views.model.StandardModuleCardData;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.telnora.WalletUiState;

import membership.MembershipManager;

import app.homescreen.modules.TextColour;

import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;

import views.bottomSheets.composable.NorralixPlusBottomSheetKt;
import views.bottomSheets.composable.SnackbarParent;

import views.composable.CardTags;
import views.composable.StandardModuleCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class ComposableBridge implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int flags;

    /**
     * Captured objects come first, then the saved changed flags, then kind last. Callers must keep
     * this order, because swapping the two ints would run the wrong composable with wrongly typed
     * arguments.
     */
    public ComposableBridge(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // All five captured slots are read up front, and every branch casts all five to its own
        // parameter types. A slot holding the wrong type throws ClassCastException at its cast.
        int i = this.kind;
        int i2 = this.flags;
        Object obj3 = this.fifth;
        Object obj4 = this.fourth;
        Object obj5 = this.third;
        Object obj6 = this.second;
        Object obj7 = this.first;
        switch (i) {
            case 0:
                RewardsActivity rewardsActivity = (RewardsActivity) obj7;
                MembershipManager.MembershipState membershipState = (MembershipManager.MembershipState) obj6;
                WalletUiState walletUiState = (WalletUiState) obj5;
                Function0 function0 = (Function0) obj4;
                Function0 function02 = (Function0) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                // flags | 1 sets the lowest bit, which in Compose's changed-flags convention
                // forces the call to run rather than skip. updateChangedFlags then adapts the
                // remaining bits for a restart, so saved flags of 6 reach the composable as the
                // adjusted form of 7.
                rewardsActivity.QrBottomSheet(membershipState, walletUiState, function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj7;
                String str2 = (String) obj6;
                List list = (List) obj5;
                List list2 = (List) obj4;
                Function1 function1 = (Function1) obj3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetContent(str, str2, list, list2, function1, composer2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 2:
                String str3 = (String) obj7;
                String str4 = (String) obj6;
                MembershipTransactionItemValue membershipTransactionItemValue = (MembershipTransactionItemValue) obj5;
                String str5 = (String) obj4;
                String str6 = (String) obj3;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetTransaction(str3, str4, membershipTransactionItemValue, str5, str6, composer3, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 3:
                kotlin.Pair sheetContent = (kotlin.Pair) obj7;
                SnackbarParent snackbarParent = (SnackbarParent) obj6;
                Function1 function12 = (Function1) obj5;
                Function0 function03 = (Function0) obj4;
                Function1 function13 = (Function1) obj3;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                NorralixPlusBottomSheetKt.NorralixPlusBottomSheet(sheetContent, snackbarParent, function12, function03, function13, composer4, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                StandardModuleCardData standardModuleCardData = (StandardModuleCardData) obj7;
                CardTags cardTags = (CardTags) obj6;
                TextColour textColour = (TextColour) obj5;
                Function0 function04 = (Function0) obj4;
                Function0 function05 = (Function0) obj3;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                StandardModuleCardKt.StandardModuleCardButtons(standardModuleCardData, cardTags, textColour, function04, function05, composer5, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
