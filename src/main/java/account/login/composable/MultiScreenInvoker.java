/*
 * Holds the arguments for one of five composables from different screens and repeats that call
 * when invoked with a Composer. The constructor that runs fixes classId: 0 is the login UI, 1 the
 * personalisation gifting sheet, 2 the product list filter buttons, 3 the wishlist board row and 4
 * the wishlist boards list. invoke switches on classId, and 4 is handled by the default branch.
 * The shared slots carry different types in each variant, so every case casts them back and puts
 * them in the parameter order its composable expects. None of these calls takes a defaults mask.
 */
package account.login.composable;

import com.norralix.android.account.login.LoginViewModelState;

import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import app.productlist.ProductListUiState;

import app.wishlist.composable.WishlistBoardRowKt;

import app.wishlist.composable.WishlistBoardsUIKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import productlist.ui.ProductListFilterBottomSheetContentKt;

import kotlinx.coroutines.CoroutineScope;

import views.composable.PersoGiftingBottomSheetContentKt;

public final class MultiScreenInvoker implements Function2 {
    // selects which composable this instance restarts
    public final int classId;
    /**
     * Holds the login state, the personalisation criteria, the product list state, the first text
     * or the board list, depending on the variant.
     */
    public final Object firstArg;
    public final boolean flag;
    /**
     * In the boards variant this slot holds the third callback, not the second.
     */
    public final Object secondArg;
    public final Object thirdArg;
    public final Function lambda;
    /**
     * Changed mask from the first call. invoke sets its lowest bit through updateChangedFlags
     * before passing it on.
     */
    public final int changed;

    public MultiScreenInvoker(LoginViewModelState loginViewModelState, boolean flag, Function2 content, Function1 firstCallback, Function1 secondCallback, int changed) {
        this.classId = 0;
        this.firstArg = loginViewModelState;
        this.flag = flag;
        this.secondArg = content;
        this.thirdArg = firstCallback;
        this.lambda = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                LoginViewModelState loginViewModelState = (LoginViewModelState) this.firstArg;
                Function2 loginContent = (Function2) this.secondArg;
                Function1 loginCallback = (Function1) this.thirdArg;
                Function1 loginSecondCallback = (Function1) this.lambda;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoginKt.LoginUI(loginViewModelState, this.flag, loginContent, loginCallback, loginSecondCallback, composer, flags);
                return Unit.INSTANCE;
            case 1:
                // For the gifting sheet, lambda holds the no-argument action and thirdArg the
                // one-argument callback. The flag goes third in the call.
                PersonalisationCriteria personalisationCriteria = (PersonalisationCriteria) this.firstArg;
                AppliedPersonalisation appliedPersonalisation = (AppliedPersonalisation) this.secondArg;
                Function0 giftingAction = (Function0) this.lambda;
                Function1 giftingCallback = (Function1) this.thirdArg;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PersoGiftingBottomSheetContentKt.PersoGiftingBottomSheetContent(personalisationCriteria, appliedPersonalisation, this.flag, giftingAction, giftingCallback, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                ProductListUiState productListUiState = (ProductListUiState) this.firstArg;
                CoroutineScope coroutineScope = (CoroutineScope) this.secondArg;
                Function1 filterCallback = (Function1) this.thirdArg;
                Function1 filterSecondCallback = (Function1) this.lambda;
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The filter composable takes the boolean first, ahead of the UI state and the
                // scope.
                ProductListFilterBottomSheetContentKt.filterBottomSheetCtas(this.flag, productListUiState, coroutineScope, filterCallback, filterSecondCallback, composer3, flags3);
                return Unit.INSTANCE;
            case 3:
                String firstText = (String) this.firstArg;
                String secondText = (String) this.secondArg;
                Integer number = (Integer) this.thirdArg;
                Function0 rowAction = (Function0) this.lambda;
                Composer composer4 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The row composable takes the flag between the two texts and the number.
                WishlistBoardRowKt.WishlistBoardRowContent(firstText, secondText, this.flag, number, rowAction, composer4, flags4);
                return Unit.INSTANCE;
            default:
                // The boards variant stored its third callback in secondArg, so it is read from
                // there and passed last. boardsCallback comes from thirdArg and
                // boardsSecondCallback from lambda.
                List list = (List) this.firstArg;
                Function1 boardsCallback = (Function1) this.thirdArg;
                Function1 boardsSecondCallback = (Function1) this.lambda;
                Function1 boardsThirdCallback = (Function1) this.secondArg;
                Composer composer5 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WishlistBoardsUIKt.WishlistBoardsUI(list, this.flag, boardsCallback, boardsSecondCallback, boardsThirdCallback, composer5, flags5);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets classId 2. The flag comes first here, matching filterBottomSheetCtas.
     */
    public MultiScreenInvoker(boolean flag, ProductListUiState productListUiState, CoroutineScope coroutineScope, Function1 firstCallback, Function1 secondCallback, int changed) {
        this.classId = 2;
        this.flag = flag;
        this.firstArg = productListUiState;
        this.secondArg = coroutineScope;
        this.thirdArg = firstCallback;
        this.lambda = secondCallback;
        this.changed = changed;
    }

    /**
     * Sets classId 1. The action goes to lambda and the callback to thirdArg, which is the reverse
     * of the constructor's parameter order.
     */
    public MultiScreenInvoker(PersonalisationCriteria personalisationCriteria, AppliedPersonalisation appliedPersonalisation, boolean flag, Function0 action, Function1 callback, int changed) {
        this.classId = 1;
        this.firstArg = personalisationCriteria;
        this.secondArg = appliedPersonalisation;
        this.flag = flag;
        this.lambda = action;
        this.thirdArg = callback;
        this.changed = changed;
    }

    /**
     * Sets classId 3. The Integer stays boxed in thirdArg and is passed to the row as it is.
     */
    public MultiScreenInvoker(String firstText, String secondText, boolean flag, Integer number, Function0 action, int changed) {
        this.classId = 3;
        this.firstArg = firstText;
        this.secondArg = secondText;
        this.flag = flag;
        this.thirdArg = number;
        this.lambda = action;
        this.changed = changed;
    }

    /**
     * Sets classId 4, the only variant that stores a callback in secondArg. The default branch of
     * invoke relies on that.
     */
    public MultiScreenInvoker(List list, boolean flag, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, int changed) {
        this.classId = 4;
        this.firstArg = list;
        this.flag = flag;
        this.thirdArg = firstCallback;
        this.lambda = secondCallback;
        this.secondArg = thirdCallback;
        this.changed = changed;
    }
}
