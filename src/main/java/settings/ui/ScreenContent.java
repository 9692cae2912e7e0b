/*
 * Provides two Compose content lambdas chosen by id. Id 0 is the body of a sliding transition: it
 * uses the screen's ordinal to draw the settings list, the address book or the add/edit address
 * form, each inside its own replace group. That branch wires view model methods and activity
 * handlers as remembered callbacks, then launches an effect keyed on the screen and the selected
 * address. Any other id is a pager page: it compares the page index with the wishlist tabs and
 * draws products, boards or nothing. The four fields are cast to different types for each id.
 */
package settings.ui;

import addressform.AddressFormUIState;
import addressform.FormViewModel;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;

import app.addressbook.AddEditAddressForm;
import app.addressbook.AddressBookUiKt;
import app.callbacks.ProfileLambda;
import app.wishlist.WishlistTab;
import app.wishlist.composable.WishlistBoardsUIKt;
import app.wishlist.composable.WishlistProductsUiKt;

import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.SettingsViewModel;
import com.norralix.android.settings.addressbook.model.Address;
import com.norralix.android.wishlist.WishlistUIState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import settings.composable.SettingsScreen;

import utils.ComposeErrors;

/**
 * Content for the settings screens and for the wishlist pager pages.
 */
public final class ScreenContent implements Function4 {
    /**
     * The constructor takes id last; first through fourth must match the casts of the chosen
     * branch: the activity and three State holders for id 0, and the wishlist state and three
     * callbacks otherwise.
     */
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContent(Object first, Object second, Object third, Object fourth, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        switch (id) {
            case 0:
                {
                    SettingsActivity activity = (SettingsActivity) first;
                    // Each State is read with getValue() inside this body, so Compose runs it
                    // again when any of those states change.
                    State uiState = (State) second;
                    State formState = (State) third;
                    State addressFormState = (State) fourth;
                    AnimatedContentScope scope = (AnimatedContentScope) o1;
                    CharacterLimitState screen = (CharacterLimitState) o2;
                    Composer composer = (Composer) o3;
                    int changed = (Integer) o4;
                    Intrinsics.checkNotNullParameter(scope, "$this$LayoutSlidingTransition");
                    Intrinsics.checkNotNullParameter(screen, "screen");
                    // No shouldExecute check precedes this body, so it runs on every invocation;
                    // tracing starts only when a trace is active and is closed before returning.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1305468228, changed, -1,
                                "com.norralix.android.settings.SettingsActivity.SettingsComposable.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsActivity.kt:146)");
                    }
                    int ordinal = screen.ordinal();
                    boolean z = false;
                    Composer.Companion companion = Composer.Companion;
                    // Ordinal 0 draws SettingsUI, 1 draws AddressBookUI and 2 draws the add/edit
                    // form; any other ordinal throws before a group is opened.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw ComposeErrors.noBranchMatched(composer, 424519459);
                            }
                            // Each branch opens a group with its own key, so remembered values in
                            // one screen's slots are never reused by another screen.
                            composer.startReplaceGroup(424551235);
                            FormViewModel.FormsViewModelState formsViewModelState =
                                    (FormViewModel.FormsViewModelState) formState.getValue();
                            AddressFormUIState addressFormUIState = (AddressFormUIState) addressFormState.getValue();
                            SettingsUiState settingsUiState = (SettingsUiState) uiState.getValue();
                            SettingsViewModel settingsViewModel = activity.getSettingsViewModel();
                            boolean zChangedInstance = composer.changedInstance(settingsViewModel);
                            Object rememberedValue = composer.rememberedValue();
                            // Both view model references are keyed on the instance returned by
                            // getSettingsViewModel(), so a new view model yields new callbacks
                            // while the same one keeps them stable.
                            if (zChangedInstance || rememberedValue == companion.getEmpty()) {
                                rememberedValue = new SettingsActivity.OnFormsEventReference(1, settingsViewModel,
                                        SettingsViewModel.class, "onFormsEvent",
                                        "onFormsEvent(Lcom/norralix/android/forms/FormsViewModel$FormsEvent;)V", 0);
                                composer.updateRememberedValue(rememberedValue);
                            }
                            // The remembered reference is cast to Function1 so
                            // AddEditAddressFormUI can call it with a single event.
                            Function1 onFormsEvent = (Function1) (KFunction) rememberedValue;
                            SettingsViewModel settingsViewModel2 = activity.getSettingsViewModel();
                            boolean zChangedInstance2 = composer.changedInstance(settingsViewModel2);
                            Object rememberedValue2 = composer.rememberedValue();
                            if (zChangedInstance2 || rememberedValue2 == companion.getEmpty()) {
                                rememberedValue2 = new SettingsActivity.OnAddressEventReference(1, settingsViewModel2,
                                        SettingsViewModel.class, "onAddressEvent",
                                        "onAddressEvent(Lcom/norralix/android/forms/AddressFormUIEvent;)V", 0);
                                composer.updateRememberedValue(rememberedValue2);
                            }
                            AddEditAddressForm.AddEditAddressFormUI(formsViewModelState, addressFormUIState,
                                    settingsUiState, onFormsEvent, (Function1) (KFunction) rememberedValue2, composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(424528834);
                            // The address list is read fresh on each run, while both callbacks
                            // below are keyed only on the activity.
                            List<Address> addressBookList = ((SettingsUiState) uiState.getValue()).getAddressBookList();
                            boolean zChangedInstance = composer.changedInstance(activity);
                            Object rememberedValue = composer.rememberedValue();
                            if (zChangedInstance || rememberedValue == companion.getEmpty()) {
                                rememberedValue = new ProfileLambda(activity, 16);
                                composer.updateRememberedValue(rememberedValue);
                            }
                            Function1 addressCallback = (Function1) rememberedValue;
                            boolean zChangedInstance2 = composer.changedInstance(activity);
                            Object rememberedValue2 = composer.rememberedValue();
                            if (zChangedInstance2 || rememberedValue2 == companion.getEmpty()) {
                                // SettingsActionHandler with id 0 deletes the Address it receives
                                // through the settings view model.
                                rememberedValue2 = new SettingsActionHandler(activity, 0);
                                composer.updateRememberedValue(rememberedValue2);
                            }
                            AddressBookUiKt.AddressBookUI(addressBookList, addressCallback, (Function1) rememberedValue2,
                                    composer, 0);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.startReplaceGroup(424520413);
                        SettingsUiState settingsUiState = (SettingsUiState) uiState.getValue();
                        SettingsViewModel settingsViewModel = activity.getSettingsViewModel();
                        boolean zChangedInstance = composer.changedInstance(settingsViewModel);
                        Object rememberedValue = composer.rememberedValue();
                        if (zChangedInstance || rememberedValue == companion.getEmpty()) {
                            rememberedValue = new SettingsActivity.OnEventReference(1, settingsViewModel,
                                    SettingsViewModel.class, "onEvent",
                                    "onEvent(Lcom/norralix/android/settings/SettingsUIEvent;)V", 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        SettingsScreen.SettingsUI(settingsUiState, (Function1) (KFunction) rememberedValue, composer, 0);
                        composer.endReplaceGroup();
                    }
                    // Every handled screen reaches this point, so the effect below is set up after
                    // whichever branch was drawn.
                    Address addressBookSelectedAddress =
                            ((SettingsUiState) uiState.getValue()).getAddressBookSelectedAddress();
                    // The flags are masked with 0x70 and flipped with 0x30 before the composer is
                    // asked. With changed = 0, the result is 48, above 32, so
                    // composer.changed(ordinal) decides. With changed = 0x20, the result is 16,
                    // but 0x20 & 0x30 = 32, so the screen counts as changed. With changed = 0x10,
                    // the results are 32 and 16, so it counts as unchanged without calling the
                    // composer.
                    boolean screenChanged = (changed & 0x70 ^ 0x30) > 32 && composer.changed(screen.ordinal())
                            || (changed & 0x30) == 32 ? true : z;
                    // The bitwise | evaluates every comparison on each run, so the composer
                    // records both the state holder and the activity even when an earlier test
                    // already reports a change.
                    boolean zChanged = composer.changed(uiState) | screenChanged | composer.changedInstance(activity);
                    Object rememberedValue = composer.rememberedValue();
                    if (zChanged || rememberedValue == companion.getEmpty()) {
                        // The effect body is rebuilt when the screen, the ui state holder or the
                        // activity instance changes.
                        rememberedValue = new SettingsActivity.ScreenEffect(screen, activity, uiState, null);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // LaunchedEffect restarts whenever the screen or the selected address changes;
                    // its flags are changed shifted right by 3 and masked with 0xe, so changed =
                    // 0x30 passes 6.
                    EffectsKt.LaunchedEffect(screen, addressBookSelectedAddress, (Function2) rememberedValue, composer,
                            changed >> 3 & 0xe);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    WishlistUIState wishlistState = (WishlistUIState) first;
                    Function1 firstCallback = (Function1) second;
                    Function1 secondCallback = (Function1) third;
                    Function1 thirdCallback = (Function1) fourth;
                    PagerScope pagerScope = (PagerScope) o1;
                    int page = (Integer) o2;
                    Composer composer = (Composer) o3;
                    int changed = (Integer) o4;
                    Intrinsics.checkNotNullParameter(pagerScope, "$this$HorizontalPager");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1179519922, changed, -1,
                                "com.norralix.android.wishlist.composable.WishlistPager.<anonymous> (WishlistMainUI.kt:82)");
                    }
                    // Page numbers are matched against the indexes WishlistTab reports, so the
                    // page mapping follows those tab values rather than fixed numbers.
                    if (page == WishlistTab.ALL.getIndex()) {
                        composer.startReplaceGroup(352723616);
                        WishlistProductsUiKt.WishlistProductsUI(wishlistState, firstCallback, secondCallback,
                                thirdCallback, composer, 0);
                        composer.endReplaceGroup();
                    } else if (page == WishlistTab.BOARDS.getIndex()) {
                        composer.startReplaceGroup(352732741);
                        // The boards page gets only the boards list and the login flag, not the
                        // whole state, plus the same three callbacks in the same order as the
                        // products page.
                        WishlistBoardsUIKt.WishlistBoardsUI(wishlistState.getWishlistBoards(),
                                wishlistState.isLoggedIn(), firstCallback, secondCallback, thirdCallback, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        // Pages matching neither tab still open and close an empty group, which
                        // leaves the page blank.
                        composer.startReplaceGroup(-1949878124);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
