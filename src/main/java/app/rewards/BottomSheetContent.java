/*
 * Implements a three-argument Compose lambda that draws a bottom sheet body, sharing one class
 * between two screens through the variant set by whichever constructor was used. The untyped
 * fields hold each screen's captured values and are cast back inside invoke, so their meaning
 * depends on the variant. The rewards path picks a sheet composable from the runtime class of the
 * UI state's sheet type, with each choice in its own replace group. The product list path decides
 * whether a page action is offered and forwards everything to the filter sheet content. Callbacks
 * are cached with remember and rebuilt only when their captured inputs change.
 */
package app.rewards;

import addressform.AddressFormUIState;

import androidx.compose.foundation.ActionLambda;
import androidx.compose.foundation.OperationLambda;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ComposeLambdaWrapper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.callbacks.ActivityCallbackLambda;
import app.telnora.WalletUiState;

import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.RewardsBottomSheet;
import com.norralix.android.rewards.model.RewardsPageContentData;
import com.norralix.android.settings.addressbook.model.AddressLookupResponse;
import com.norralix.android.shop.productlist.ProductListActivity;

import productlist.ui.ProductListFilterBottomSheetContentKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import membership.MembershipManager;

import app.productlist.ProductListCallbackLambda;
import app.productlist.ProductListUiState;

import rewards.composable.RewardsImageHeaderBottomSheetKt;

import screens.ScreenLambda;

import settings.compose.SettingsComposeKt;

import sheet.TextMode;

import views.bottomSheets.composable.LoginBottomSheetKt;
import views.bottomSheets.composable.PostcodeLookupBottomSheetKt;

// Composable bottom sheet body: variant 0 renders the rewards sheets, variant 1 the product list filter sheet.
public final class BottomSheetContent implements Function3 {
   /**
    * 0 for the rewards sheet and 1 for the product list filter sheet; only the constructor chosen
    * sets it.
    */
   public final int variant;
   /**
    * Meaning differs by variant. For variant 0, state is the rewards UI state, model the activity,
    * owner the membership state, args the wallet UI state and extra the address form state. For
    * variant 1, state is the product list UI state, model the text mode, owner a coroutine scope,
    * args the activity and extra a mutable state.
    */
   public final Object state;
   /**
    * Zero-argument function forwarded unchanged as the content argument of whichever sheet is
    * drawn.
    */
   public final Function0 content;
   public final Object model;
   public final Object owner;
   public final Object args;
   public final Object extra;
   /**
    * In variant 0, only the postcode sheet callbacks use it. In variant 1, it is handed to the
    * filter content as the page action, but only when there is more than one filter page.
    */
   public final Function1 onAction;

   /**
    * Rewards constructor. The parameter names follow the shared fields rather than what they hold,
    * so see the field comments for the real meaning of each argument.
    */
   public BottomSheetContent(RewardsUiState state, Function0 content, RewardsActivity model,
           MembershipManager.MembershipState owner, WalletUiState args, AddressFormUIState extra, Function1 onAction) {
      variant = 0;
      this.state = state;
      this.content = content;
      this.model = model;
      this.owner = owner;
      this.args = args;
      this.extra = extra;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object receiver, Object composerArg, Object flagsArg) {
      Composer.Companion composerCompanion = Composer.Companion;
      Function1 onAction = this.onAction;
      switch (variant) {
         case 0: {
            RewardsUiState uiState = (RewardsUiState) state;
            RewardsActivity activity = (RewardsActivity) model;
            MembershipManager.MembershipState membershipState = (MembershipManager.MembershipState) owner;
            WalletUiState walletUiState = (WalletUiState) args;
            AddressFormUIState addressFormUIState = (AddressFormUIState) extra;
            ColumnScope scope = (ColumnScope) receiver;
            Composer composer = (Composer) composerArg;
            int changedFlags = (Integer) flagsArg;
            RewardsActivity.Companion companion = RewardsActivity.Companion;
            Intrinsics.checkNotNullParameter(scope, "<this>");
            // The first argument is false only when the flags masked with 0x11 equal exactly 16.
            // For example, flags 16 or 48 give false, while 0 or 17 give true. The composer then
            // decides whether the body runs or the group is skipped.
            if (composer.shouldExecute((changedFlags & 0x11) != 16, changedFlags & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1704026753, changedFlags, -1,
                          "com.norralix.android.rewards.RewardsActivity.rewardsBottomSheet.<anonymous> (RewardsActivity.kt:372)");
               }
               Object bottomSheetType = uiState.getBottomSheetType();
               // A null sheet type is replaced by a cached placeholder function. Because it is
               // none of the sheet classes, it reaches the final empty branch and nothing is
               // drawn.
               if (bottomSheetType == null) {
                  composer.startReplaceGroup(-1852375553);
                  Object remembered = composer.rememberedValue();
                  if (remembered == composerCompanion.getEmpty()) {
                     remembered = new ActionLambda(15);
                     composer.updateRememberedValue(remembered);
                  }
                  bottomSheetType = (Function0) remembered;
               } else {
                  // Separate replace group keys keep the null and non-null paths as distinct
                  // groups in the composition.
                  composer.startReplaceGroup(1187170885);
               }
               composer.endReplaceGroup();
               Function0 content = this.content;
               // Sheet types are tested in this order by class. Only the first match is drawn, and
               // each branch opens and closes its own group so the slot table stays balanced.
               if (bottomSheetType instanceof RewardsBottomSheet.BenefitBottomSheet) {
                  composer.startReplaceGroup(1187175049);
                  RewardsBottomSheet.BenefitBottomSheet benefitSheet = (RewardsBottomSheet.BenefitBottomSheet) bottomSheetType;
                  String squareImageUrl = benefitSheet.getBenefit().getSquareImageUrl();
                  // The header is a remembered composable lambda that captures the benefit sheet.
                  ComposableLambda header = ComposableLambdaKt.rememberComposableLambda(910195325, true,
                          new ComposeLambdaWrapper(benefitSheet, 3), composer, 54);
                  FeatureLink cta = benefitSheet.getBenefit().getCta();
                  // The CTA handler is rebuilt only when the activity instance changes or nothing
                  // has been remembered yet. The same guard protects every remembered callback
                  // below.
                  boolean changedInstance = composer.changedInstance(activity);
                  Object remembered = composer.rememberedValue();
                  if (changedInstance || remembered == composerCompanion.getEmpty()) {
                     remembered = new ActivityCallbackLambda(activity, 13);
                     composer.updateRememberedValue(remembered);
                  }
                  RewardsImageHeaderBottomSheetKt.RewardsImageHeaderBottomSheet(squareImageUrl, (Function2) header,
                          content, cta, null, (Function1) remembered, composer, 48, 16);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.CheckInBottomSheet) {
                  composer.startReplaceGroup(1187188382);
                  activity.checkInBottomSheet(uiState, content, composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.FaqBottomSheet) {
                  composer.startReplaceGroup(1187193352);
                  RewardsPageContentData pageContent = uiState.getPageContent();
                  String title = null;
                  // Missing page content leaves the title null, but the FAQ sheet is still drawn.
                  if (pageContent != null) {
                     title = pageContent.getHelpAndQuestionsTitle();
                  }
                  activity.faqBottomSheet(title, ((RewardsBottomSheet.FaqBottomSheet) bottomSheetType).getFaq(), content,
                          composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.KeyHistoryBottomSheet) {
                  composer.startReplaceGroup(1187199844);
                  activity.keyHistoryBottomSheet(uiState, membershipState, content, composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.LoginBottomSheetCallback) {
                  composer.startReplaceGroup(1187206261);
                  LoginBottomSheetKt.LoginBottomSheet(activity.getLoginViewModel(), content, composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.NotificationBottomSheet) {
                  composer.startReplaceGroup(1187211203);
                  activity.notificationBottomSheet(uiState, content, composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.OnLoadBottomSheet) {
                  composer.startReplaceGroup(1187216381);
                  activity.onLoadBottomSheet(((RewardsBottomSheet.OnLoadBottomSheet) bottomSheetType).getBottomSheetType(),
                          content, composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.QRBottomSheet) {
                  composer.startReplaceGroup(1187221631);
                  boolean changedInstance = composer.changedInstance(activity);
                  Object remembered = composer.rememberedValue();
                  if (changedInstance || remembered == composerCompanion.getEmpty()) {
                     // The QR sheet's action is the rewards action in variant 2, which adds the
                     // membership tier to the wallet.
                     remembered = new RewardsActionLambda(activity, 2);
                     composer.updateRememberedValue(remembered);
                  }
                  activity.qrBottomSheet(membershipState, walletUiState, (Function0) remembered, content, composer, 0);
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.TiersBenefitsBottomSheet) {
                  composer.startReplaceGroup(1187240578);
                  RewardsPageContentData pageContent = uiState.getPageContent();
                  // With no page content or no tiers benefits list, an empty inner group is
                  // emitted and the sheet is skipped. Its key differs from the drawing branch's
                  // key, so Compose tells the two apart.
                  if ((pageContent != null ? pageContent.getListOfAllTiersBenefits() : null) == null) {
                     composer.startReplaceGroup(-1850247745);
                     composer.endReplaceGroup();
                  } else {
                     composer.startReplaceGroup(-1850247744);
                     activity.tiersBenefitsBottomSheet(uiState, content, composer, 0);
                     composer.endReplaceGroup();
                  }
                  // Closes the outer tiers group opened before the null check.
                  composer.endReplaceGroup();
               } else if (bottomSheetType instanceof RewardsBottomSheet.SelectPostcodeBottomSheet) {
                  composer.startReplaceGroup(1187249634);
                  // The postcode sheet takes its lookup result from the address form state and its
                  // save label from a remembered settings string.
                  AddressLookupResponse addressLookupResponse = addressFormUIState.getAddressLookupResponse();
                  String saveCta = SettingsComposeKt.rememberSettingString("AddressBookPostcodeSaveCTA", null, null, null,
                          composer, 6, 14);
                  // The select callback captures only onAction, so only a change to it rebuilds
                  // the callback.
                  boolean changed = composer.changed(onAction);
                  Object rememberedSelect = composer.rememberedValue();
                  if (changed || rememberedSelect == composerCompanion.getEmpty()) {
                     rememberedSelect = new CallbackDispatcher(onAction, 0);
                     composer.updateRememberedValue(rememberedSelect);
                  }
                  Function1 onSelect = (Function1) rememberedSelect;
                  // The edit callback captures both onAction and the activity. The
                  // non-short-circuit | makes both change checks run, so each input is recorded
                  // even when the first has changed.
                  boolean changedForEdit = composer.changed(onAction) | composer.changedInstance(activity);
                  Object rememberedEdit = composer.rememberedValue();
                  if (changedForEdit || rememberedEdit == composerCompanion.getEmpty()) {
                     rememberedEdit = new OperationLambda(7, onAction, activity);
                     composer.updateRememberedValue(rememberedEdit);
                  }
                  Function1 onEdit = (Function1) rememberedEdit;
                  boolean changedForAdd = composer.changed(onAction) | composer.changed(content);
                  Object rememberedAdd = composer.rememberedValue();
                  if (changedForAdd || rememberedAdd == composerCompanion.getEmpty()) {
                     // The add callback is built from content and onAction, so a change to either
                     // rebuilds it.
                     rememberedAdd = new ActionThenCallback(0, content, onAction);
                     composer.updateRememberedValue(rememberedAdd);
                  }
                  PostcodeLookupBottomSheetKt.PostcodeLookupBottomSheet(addressLookupResponse, saveCta,
                          "SETTINGS_ADDRESS_ADD_CTA", onSelect, onEdit, (Function0) rememberedAdd, composer, 384);
                  composer.endReplaceGroup();
               } else {
                  // Any other type, including the null placeholder, emits an empty group.
                  composer.startReplaceGroup(-1849218079);
                  composer.endReplaceGroup();
               }
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               // When skipped, the output already in this group is kept as is.
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         default: {
            ProductListUiState uiState = (ProductListUiState) state;
            TextMode textMode = (TextMode) model;
            CoroutineScope scope = (CoroutineScope) owner;
            ProductListActivity activity = (ProductListActivity) args;
            MutableState mutableState = (MutableState) extra;
            // Here the receiver is the sheet's dismiss function. It is only null-checked and is
            // not passed on.
            Function0 dismiss = (Function0) receiver;
            Composer composer = (Composer) composerArg;
            int changedFlags = (Integer) flagsArg;
            ProductListActivity.Companion companion = ProductListActivity.Companion;
            Intrinsics.checkNotNullParameter(dismiss, "it");
            if (composer.shouldExecute((changedFlags & 0x11) != 16, changedFlags & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(932936146, changedFlags, -1,
                          "com.norralix.android.shop.productlist.ProductListActivity.ProductListFilterBottomSheet.<anonymous> (ProductListActivity.kt:264)");
               }
               // getLastIndex is the size minus one. For example, three pages give 2, so
               // pageAction becomes onAction; one page gives 0 and no pages give -1, and both
               // leave it null.
               int lastIndex = CollectionsKt.getLastIndex(uiState.getFilterPagerPages());
               Integer boxedLastIndex = lastIndex;
               // The action is only offered when there is more than one filter page.
               Function1 pageAction = (lastIndex <= 0 ? null : boxedLastIndex) != null ? onAction : null;
               boolean changedInstance = composer.changedInstance(activity);
               Object rememberedCallback = composer.rememberedValue();
               if (changedInstance || rememberedCallback == composerCompanion.getEmpty()) {
                  rememberedCallback = new ProductListCallbackLambda(activity, 1);
                  composer.updateRememberedValue(rememberedCallback);
               }
               Function1 productListCallback = (Function1) rememberedCallback;
               // The screen callback also captures mutableState, but only changes to the activity
               // or the text mode rebuild it.
               boolean changedForScreen = composer.changedInstance(activity) | composer.changed(textMode);
               Object rememberedScreen = composer.rememberedValue();
               if (changedForScreen || rememberedScreen == composerCompanion.getEmpty()) {
                  rememberedScreen = new ScreenLambda(activity, mutableState, textMode, 10);
                  composer.updateRememberedValue(rememberedScreen);
               }
               // this.content is passed as the last function argument, after the remembered
               // callbacks.
               ProductListFilterBottomSheetContentKt.ProductListFilterBottomSheetContent(uiState, textMode, scope,
                       pageAction, productListCallback, (Function1) rememberedScreen, this.content, composer, 0, 0);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Product list constructor. Its parameter order differs from the rewards constructor, and it
    * alone sets variant 1.
    */
   public BottomSheetContent(ProductListUiState state, TextMode model, CoroutineScope owner, ProductListActivity args,
           Function0 content, Function1 onAction, MutableState extra) {
      variant = 1;
      this.state = state;
      this.model = model;
      this.owner = owner;
      this.args = args;
      this.content = content;
      this.onAction = onAction;
      this.extra = extra;
   }
}
