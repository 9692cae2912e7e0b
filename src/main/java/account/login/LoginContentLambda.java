/*
 * One Function2 class holds four captured values and picks one of three behaviours by mode. Modes
 * 0 and 1 are composable bodies called with a Composer and an Integer of changed flags. Mode 0
 * reads three State holders and renders LoginUI with remembered event listeners. Mode 1 renders
 * the snackbar content that matches an add-to-basket result. Any other mode handles one tag/size
 * pair of a zip extra field, filling three ObjectRef holders from a BufferedSource. Each branch
 * casts the captured values to its own types, so the constructor's argument order must match the
 * mode.
 */
package account.login;

import androidx.compose.foundation.ActionLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.ComposeErrors;

import basket.composable.NavigationActionInvoker;
import basket.composable.NavigationActions;

import com.norralix.android.account.login.LoginActivity;
import com.norralix.android.account.login.LoginActivity.LoginEventListener;
import com.norralix.android.account.login.LoginActivity.ViewEventListener;
import com.norralix.android.account.login.LoginViewModel;
import com.norralix.android.account.login.LoginViewModelState;

import account.login.composable.LoginKt;

import app.productdetails.ProductDetailsUiState;

import com.norralix.android.shop.productdetails.AddToBasketResult;

import shop.productdetails.composable.ProductDetailsSnackbarsKt;

import views.composable.AddedToWishlistContentKt;
import views.composable.WishlistOperationErrorSnackbarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KFunction;

import okio.BufferedSource;

import java.io.IOException;

public final class LoginContentLambda implements Function2 {
    /**
     * Typed only by mode. Mode 0 expects the activity followed by three State holders. Mode 1
     * expects the result, the UI state and two callbacks. Any other mode expects ObjectRef,
     * BufferedSource, ObjectRef, ObjectRef.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    /**
     * 0 and 1 select the composable branches. Every other value, negative ones included, reaches
     * the zip branch.
     */
    public final int mode;

    public LoginContentLambda(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two invoke arguments are (Composer, Integer flags) in modes 0 and 1 and (Integer
        // tag, Long size) in the default mode. Every branch returns Unit.
        switch (this.mode) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.arg1;
                State mutableState = (State) this.arg2;
                State mutableState2 = (State) this.arg3;
                State mutableState3 = (State) this.arg4;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = LoginActivity.CLASS_INIT_MARKER;
                // If the low two bits of the flags equal 2, shouldExecute gets false and may let
                // the composer skip the whole group. Any other value, such as 0 or 3, passes true.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing runs only while a trace is in progress. The end call below is
                    // guarded the same way, so starts and ends stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1441350328, intValue, -1, "com.norralix.android.account.login.LoginActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginActivity.kt:55)");
                    }
                    // Reading these State values during composition subscribes this scope, so a
                    // change to either value recomposes this body.
                    LoginViewModelState loginViewModelState = (LoginViewModelState) mutableState.getValue();
                    boolean showSpinner = ((LoginViewState) mutableState2.getValue()).getShowSpinner();
                    // rememberComposableLambda keeps one lambda instance for this key across
                    // recompositions. The lambda captures the activity, mutableState3 and
                    // mutableState.
                    ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-1576224536, true, new ComposeContentLambda(loginActivity, mutableState3, mutableState, 0), composer, 54);
                    LoginViewModel viewModel = loginActivity.getViewModel();
                    // The listener is bound to the view model's onEvent for login UI events. It is
                    // rebuilt only when getViewModel returns a different instance or when the slot
                    // is still empty on first composition. Otherwise LoginUI keeps receiving the
                    // same callback object.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new LoginEventListener(1, viewModel, LoginViewModel.class, "onEvent", "onEvent(Lcom/norralix/android/account/login/LoginUIEvent;)V", 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) (KFunction) rememberedValue;
                    // This second remembered slot must stay after the first one. rememberedValue
                    // reads slots by position, so reordering the two blocks would hand each
                    // listener the other's cached value.
                    LoginViewModel viewModel2 = loginActivity.getViewModel();
                    boolean changedInstance2 = composer.changedInstance(viewModel2);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // This reference targets the onEvent overload that takes a
                        // RegistrationFormEvent, not the login event overload above.
                        rememberedValue2 = new ViewEventListener(1, viewModel2, LoginViewModel.class, "onEvent", "onEvent(Lcom/norralix/android/account/register/RegistrationFormEvent;)V", 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // LoginUI receives the state, the spinner flag, the remembered content lambda
                    // and both listeners.
                    LoginKt.LoginUI(loginViewModelState, showSpinner, rememberComposableLambda, function1, (Function1) (KFunction) rememberedValue2, composer, 384);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                AddToBasketResult.AddedResult addedResult = (AddToBasketResult.AddedResult) this.arg1;
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) this.arg2;
                Function1 function12 = (Function1) this.arg3;
                Function1 function13 = (Function1) this.arg4;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-648111413, intValue2, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsSnackbars.<anonymous> (ProductDetailsSnackbars.kt:26)");
                    }
                    // The singleton results are matched with areEqual. The results that carry data
                    // are matched with instanceof.
                    if (Intrinsics.areEqual(addedResult, AddToBasketResult.AddedResult.AddedToBasket.INSTANCE)) {
                        // Each branch opens a replace group with its own key. A change of result
                        // type therefore replaces the snackbar content instead of reusing the
                        // previous branch's slots.
                        composer2.startReplaceGroup(-64806019);
                        ProductDetailsSnackbarsKt.AddedToBasketContent(productDetailsUiState, function12, composer2, 0);
                        composer2.endReplaceGroup();
                    } else if (Intrinsics.areEqual(addedResult, AddToBasketResult.AddedResult.AddedToWishlist.INSTANCE)) {
                        composer2.startReplaceGroup(-64798322);
                        // The NavigationActions callback is rebuilt only when function13 changes.
                        // function12 is passed straight to AddedToBasketContent and needs no
                        // remembering.
                        boolean changed = composer2.changed(function13);
                        Object rememberedValue3 = composer2.rememberedValue();
                        if (changed || rememberedValue3 == Composer.Companion.getEmpty()) {
                            rememberedValue3 = new NavigationActions(function13, 10);
                            composer2.updateRememberedValue(rememberedValue3);
                        }
                        AddedToWishlistContentKt.AddedToWishlistContent(null, (Function0) rememberedValue3, composer2, 6);
                        composer2.endReplaceGroup();
                    } else if (addedResult instanceof AddToBasketResult.AddedResult.AddedToWishlistBoard) {
                        composer2.startReplaceGroup(-64788818);
                        String boardName = ((AddToBasketResult.AddedResult.AddedToWishlistBoard) addedResult).getBoardName();
                        // Bitwise | makes both changed calls run on every pass. Each call uses a
                        // slot, and short-circuiting would shift the slots that come after it.
                        boolean changed2 = composer2.changed(function13) | composer2.changed(addedResult);
                        Object rememberedValue4 = composer2.rememberedValue();
                        if (changed2 || rememberedValue4 == Composer.Companion.getEmpty()) {
                            // The callback captures both function13 and the board result, so a new
                            // board name or callback yields a new action.
                            rememberedValue4 = new ActionLambda(26, function13, addedResult);
                            composer2.updateRememberedValue(rememberedValue4);
                        }
                        AddedToWishlistContentKt.AddedToWishlistContent(boardName, (Function0) rememberedValue4, composer2, 0);
                        composer2.endReplaceGroup();
                    } else if (addedResult instanceof AddToBasketResult.AddedResult.AddedBundleProductToWishlist) {
                        composer2.startReplaceGroup(-64778098);
                        boolean changed3 = composer2.changed(function13);
                        Object rememberedValue5 = composer2.rememberedValue();
                        if (changed3 || rememberedValue5 == Composer.Companion.getEmpty()) {
                            rememberedValue5 = new NavigationActionInvoker(function13, 13);
                            composer2.updateRememberedValue(rememberedValue5);
                        }
                        AddedToWishlistContentKt.AddedToWishlistContent(null, (Function0) rememberedValue5, composer2, 6);
                        composer2.endReplaceGroup();
                    } else {
                        // Only the five result kinds handled here are accepted. A new AddedResult
                        // subtype reaches noBranchMatched and throws until it gets its own branch.
                        if (!(addedResult instanceof AddToBasketResult.AddedResult.AddedToWishlistError)) {
                            throw ComposeErrors.noBranchMatched(composer2, -64808158);
                        }
                        composer2.startReplaceGroup(-64768957);
                        AddToBasketResult.AddedResult.AddedToWishlistError addedToWishlistError = (AddToBasketResult.AddedResult.AddedToWishlistError) addedResult;
                        WishlistOperationErrorSnackbarKt.WishlistOperationErrorSnackbar(addedToWishlistError.getError(), addedToWishlistError.getAddToWishlist(), composer2, 0);
                        composer2.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                try {
                    // The three holders receive three 64-bit values. The first holder also marks
                    // that tag 1 was already seen.
                    Ref.ObjectRef longHolder = (Ref.ObjectRef) this.arg1;
                    BufferedSource bufferedSource = (BufferedSource) this.arg2;
                    Ref.ObjectRef longHolder2 = (Ref.ObjectRef) this.arg3;
                    Ref.ObjectRef longHolder3 = (Ref.ObjectRef) this.arg4;
                    int intValue3 = ((Integer) obj).intValue();
                    long longValue = ((Long) obj2).longValue();
                    // Only tag 1 is read here. Any other tag consumes no bytes in this callback
                    // and returns Unit.
                    if (intValue3 == 1) {
                        // A second tag 1 in the same field finds the first holder already set and
                        // fails.
                        if (longHolder.element != null) {
                            throw new IOException("bad zip: NTFS extra attribute tag 0x0001 repeated");
                        }
                        // 24 bytes is exactly three 8-byte longs. A size of 16, for example,
                        // throws before anything is read.
                        if (longValue != 24) {
                            throw new IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                        }
                        // The read order fixes the mapping: the first long goes to arg1, the
                        // second to arg3 and the third to arg4.
                        longHolder.element = bufferedSource.readLongLe();
                        longHolder2.element = bufferedSource.readLongLe();
                        longHolder3.element = bufferedSource.readLongLe();
                    }
                    return Unit.INSTANCE;
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
        }
    }

    // Rethrows checked exceptions from invoke without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type RuntimeException lets the caller write throw sneakyThrow(...). The
        // method never returns normally.
        throw (T) thrown;
    }
}
