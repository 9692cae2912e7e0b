/*
 * Content lambdas for two animated screen switchers, chosen by kind. Kind 0 routes the rewards
 * activity between the main rewards UI and the complete-profile form; any other kind routes the
 * wishlist between its main list and a single board's products. Compose calls invoke with the
 * transition scope, the target screen or route, the Composer and the changed flags. The rewards
 * branch reads three State values and gives its child remembered callbacks, which survive
 * recomposition until the instance they are bound to changes. Each branch wraps its child in a
 * replace group and throws NoWhenBranchMatchedException for an unknown screen.
 */
package app.rewards;

import androidx.compose.foundation.v_2;
import androidx.compose.foundation.y2_2;

import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.RewardsViewModel;
import com.norralix.android.rewards.model.RewardsPageCompleteProfile;
import com.norralix.android.wishlist.WishlistUIState;
import com.norralix.android.wishlist.WishlistBoardProductsRoute;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import addressform.AddressFormUIState;
import addressform.FormViewModel;

import app.wishlist.composable.WishlistBoardProductsUiKt;
import app.wishlist.composable.WishlistMainUIKt;

import rewards.composable.CompleteProfileFormKt;
import rewards.composable.RewardsUiKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ComposableContentLambda implements Function4 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The four captured objects come first and kind comes last. What the objects mean depends on
     * kind, so the caller must supply them in the order the matching branch casts them.
     */
    public ComposableContentLambda(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object $this$LayoutSlidingTransition, Object screen, Object obj2, Object obj3) {
        int i = this.kind;
        Object obj4 = this.fourth;
        Object obj5 = this.third;
        Object obj6 = this.second;
        Object obj7 = this.first;
        switch (i) {
            case 0:
                RewardsActivity rewardsActivity = (RewardsActivity) obj7;
                State mutableState = (State) obj6;
                State mutableState2 = (State) obj5;
                State mutableState3 = (State) obj4;
                // The transition scope is only null-checked; neither branch passes it on to the
                // content it draws.
                t.d_2 $this$LayoutSlidingTransition2 = (t.d_2) $this$LayoutSlidingTransition;
                CurrentScreen screen2 = (CurrentScreen) screen;
                Composer $composer = (Composer) obj2;
                int $changed = ((Integer) obj3).intValue();
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                Intrinsics.checkNotNullParameter($this$LayoutSlidingTransition2, "$this$LayoutSlidingTransition");
                Intrinsics.checkNotNullParameter(screen2, "screen");
                // Trace start and end are each guarded by isTraceInProgress, so tracing costs
                // nothing when it is off. Every successful path reaches the matching end call.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1997136275, $changed, -1, "com.norralix.android.rewards.RewardsActivity.RewardsComposable.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RewardsActivity.kt:254)");
                }
                // Ordinal 0 shows the rewards UI and ordinal 1 shows the complete-profile form.
                // Any other ordinal throws, so a new CurrentScreen constant needs its own case
                // here.
                switch (screen2.ordinal()) {
                    case 0:
                        // Each branch opens a replace group with its own key, so Compose treats a
                        // screen change as replacing one subtree with another rather than updating
                        // it in place.
                        $composer.startReplaceGroup(602424833);
                        // Reading a State's value during composition subscribes this lambda, so a
                        // new rewards UI state recomposes it.
                        RewardsUiState rewardsUiState = (RewardsUiState) mutableState.getValue();
                        boolean invalid$iv$iv = $composer.changedInstance(rewardsActivity);
                        Object it$iv$iv = $composer.rememberedValue();
                        // Remember pattern: the cached object is rebuilt only when rewardsActivity
                        // differs from the one recorded at this call site or the slot is still
                        // empty. Later recompositions therefore pass RewardsUI the same instance,
                        // and it can skip work.
                        if (invalid$iv$iv || it$iv$iv == Composer.Companion.getEmpty()) {
                            it$iv$iv = new y2_2(rewardsActivity, 13);
                            $composer.updateRememberedValue(it$iv$iv);
                        }
                        Function1 function1 = (Function1) it$iv$iv;
                        boolean z = $composer.changedInstance(rewardsActivity);
                        Object it$iv$iv2 = $composer.rememberedValue();
                        // A second slot is read after the first, so slot positions follow call
                        // order. Reordering these remembered blocks would mix up the cached values
                        // on the next recomposition.
                        if (z || it$iv$iv2 == Composer.Companion.getEmpty()) {
                            it$iv$iv2 = new v_2(rewardsActivity, 7);
                            $composer.updateRememberedValue(it$iv$iv2);
                        }
                        RewardsUiKt.RewardsUI(rewardsUiState, function1, (Function1) it$iv$iv2, $composer, 0);
                        $composer.endReplaceGroup();
                        break;
                    case 1:
                        $composer.startReplaceGroup(602436065);
                        // The form branch reads all three State values, so a change to the rewards
                        // state, the forms state or the address state recomposes it.
                        RewardsPageCompleteProfile completeProfileData = ((RewardsUiState) mutableState.getValue()).getCompleteProfileData();
                        FormViewModel.FormsViewModelState formsViewModelState = (FormViewModel.FormsViewModelState) mutableState2.getValue();
                        AddressFormUIState addressFormUIState = (AddressFormUIState) mutableState3.getValue();
                        boolean invalid$iv$iv2 = $composer.changedInstance(rewardsActivity);
                        Object it$iv$iv3 = $composer.rememberedValue();
                        if (invalid$iv$iv2 || it$iv$iv3 == Composer.Companion.getEmpty()) {
                            // Function reference bound to the activity's handleCallback; it is
                            // cached and keyed on the activity, like the callbacks above.
                            Function1 handleCallback = new RewardsActivity.UiEventHandler(1, rewardsActivity, RewardsActivity.class, "handleCallback", "handleCallback(Lcom/norralix/android/rewards/RewardsCallbackType;)V", 0);
                            $composer.updateRememberedValue(handleCallback);
                            it$iv$iv3 = handleCallback;
                        }
                        Function1 function12 = (Function1) it$iv$iv3;
                        // The two form handlers are keyed on the view model returned by
                        // getRewardsViewModel, not on the activity. They are rebuilt only when
                        // that returned instance changes.
                        RewardsViewModel rewardsViewModel = rewardsActivity.getRewardsViewModel();
                        boolean invalid$iv$iv3 = $composer.changedInstance(rewardsViewModel);
                        Object it$iv$iv4 = $composer.rememberedValue();
                        if (invalid$iv$iv3 || it$iv$iv4 == Composer.Companion.getEmpty()) {
                            Function1 onFormsEvent = new RewardsActivity.FormsEventHandler(1, rewardsViewModel, RewardsViewModel.class, "onFormsEvent", "onFormsEvent(Lcom/norralix/android/forms/FormsViewModel$FormsEvent;)V", 0);
                            $composer.updateRememberedValue(onFormsEvent);
                            it$iv$iv4 = onFormsEvent;
                        }
                        Function1 function13 = (Function1) it$iv$iv4;
                        RewardsViewModel rewardsViewModel2 = rewardsActivity.getRewardsViewModel();
                        boolean invalid$iv$iv4 = $composer.changedInstance(rewardsViewModel2);
                        Object it$iv$iv5 = $composer.rememberedValue();
                        if (invalid$iv$iv4 || it$iv$iv5 == Composer.Companion.getEmpty()) {
                            Function1 onAddressEvent = new RewardsActivity.AddressEventHandler(1, rewardsViewModel2, RewardsViewModel.class, "onAddressEvent", "onAddressEvent(Lcom/norralix/android/forms/AddressFormUIEvent;)V", 0);
                            $composer.updateRememberedValue(onAddressEvent);
                            it$iv$iv5 = onAddressEvent;
                        }
                        CompleteProfileFormKt.CompleteProfileFormUI(completeProfileData, formsViewModelState, addressFormUIState, function12, function13, (Function1) it$iv$iv5, $composer, 0);
                        $composer.endReplaceGroup();
                        break;
                    default:
                        // The group is opened and closed before throwing, so the unknown-screen
                        // path still leaves the composer's groups balanced.
                        $composer.startReplaceGroup(602423292);
                        $composer.endReplaceGroup();
                        throw new NoWhenBranchMatchedException();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            default:
                // In this branch the captured slots are the wishlist state and three callbacks.
                // Both children receive the same callbacks in the same order.
                WishlistUIState state = (WishlistUIState) obj7;
                Function1 onBoardClick = (Function1) obj6;
                Function1 onIncrementAddToBagCount = (Function1) obj5;
                Function1 onAddToBagTapped = (Function1) obj4;
                t.d_2 $this$AnimatedContent2 = (t.d_2) $this$LayoutSlidingTransition;
                WishlistBoardProductsRoute pageType = (WishlistBoardProductsRoute) screen;
                Composer $composer2 = (Composer) obj2;
                int $changed2 = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter($this$AnimatedContent2, "$this$AnimatedContent");
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1209491070, $changed2, -1, "com.norralix.android.wishlist.composable.WishlistUI.<anonymous>.<anonymous> (WishlistUI.kt:34)");
                }
                // MainRoute is matched by equality with its singleton, and BoardProductsRoute is
                // matched by type. A BoardProductsRoute with board id "b1" draws
                // WishlistBoardProductsUI for "b1"; any other route type throws.
                if (Intrinsics.areEqual(pageType, WishlistBoardProductsRoute.MainRoute.INSTANCE)) {
                    $composer2.startReplaceGroup(-1615215692);
                    WishlistMainUIKt.WishlistMainUI(state, onBoardClick, onIncrementAddToBagCount, onAddToBagTapped, $composer2, 0);
                    $composer2.endReplaceGroup();
                } else if (pageType instanceof WishlistBoardProductsRoute.BoardProductsRoute) {
                    $composer2.startReplaceGroup(-1615204879);
                    String boardId = ((WishlistBoardProductsRoute.BoardProductsRoute) pageType).getBoardId();
                    WishlistBoardProductsUiKt.WishlistBoardProductsUI(state, boardId, onBoardClick, onIncrementAddToBagCount, onAddToBagTapped, $composer2, 0);
                    $composer2.endReplaceGroup();
                } else {
                    $composer2.startReplaceGroup(-1615217230);
                    $composer2.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
