/*
 * Composable restart lambda that re-invokes one of many composables with two captured arguments
 * and a stored changed mask. The kind code, fixed at construction, selects the callee in invoke.
 * first and second are untyped slots whose cast types depend on kind, so whoever creates an
 * instance must pair each kind with matching argument types, or the cast throws
 * ClassCastException. Every branch treats the first invoke argument as the Composer and casts the
 * second to Integer without using its value. Kinds 0 to 27 have their own branches, and any other
 * value falls through to the toolbar badge icon after the switch.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.norralix.android.base.model.AppWideMessage;
import com.norralix.android.profile.model.ProfileRow;
import com.norralix.android.settings.model.SettingsRow;
import com.norralix.android.shop.categories.model.ShopCategory;
import com.norralix.android.shop.productdetails.model.BundleProduct;
import com.norralix.android.views.model.StandardModuleCardData;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import views.bottomSheets.composable.BottomSheetProductCardContentKt;
import brands.atoz.BrandsAToZUIState;
import app.ui.components.BrandsAToZUIKt;
import categorytree.CategoryTreeUiKt;
import cookiemanagement.composable.CookieManagementUiKt;
import app.cookies.CookiesUiState;
import app.dialog.DialogController;
import app.callbacks.ProfileFeedbackUIState;
import app.homescreen.modules.SalesBannerModuleKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import account.login.LoginError;
import account.login.composable.LoginScreenKt;
import app.homescreen.productcarousel.ProductCarouselKt;
import app.homescreen.productcarousel.ProductCarouselViewModel;
import app.productdetails.ProductDetailsUiState;
import shop.productdetails.composable.OtherInfoRatingsKt;
import shop.productdetails.composable.ProductDetailsBundleCarouselKt;
import profile.ui.ProfileFeedbackUIKt;
import profile.ui.ProfileRowUIKt;
import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;
import rewards.composable.RewardsKeyHistoryTab;
import rewards.composable.RewardsPageEditorialBlockKt;
import rewards.composable.RewardsPageWhatsOnCarouselKt;
import settings.composable.PaymentCardBottomSheetKt;
import settings.composable.SettingsMenuSectionKt;
import toolbar.AppWideMessagingUiKt;
import toolbar.ToolbarBadgeIconKt;
import toolbar.ToolbarIconType;
import androidx.compose.material.TextKt;
import video.VideoPlayerState;
import video.composable.VideoPlayerKt;
import views.composable.ScrollCollapseKt;
import visibility.VisiblePositionsKt;

public final class QueuedRequest implements Function2 {
   /**
    * Branch selector. Each value is tied to one callee and to one pair of argument types for first
    * and second.
    */
   public final int kind;
   public final Object first;
   public final Object second;
   /**
    * Changed mask recorded when the lambda was created. invoke derives the callee's mask from this
    * value, not from the incoming changed argument.
    */
   public final int changedFlags;

   /**
    * Fixes kind 13 for the video seek-forward button. The state goes in second and the modifier in
    * first, which is the slot layout case 13 reads.
    */
   public QueuedRequest(VideoPlayerState state, Modifier modifier, int changedFlags) {
      this.kind = 13;
      this.second = state;
      this.first = modifier;
      this.changedFlags = changedFlags;
   }

   /**
    * General form. The caller must choose kind and argument types together, because invoke casts
    * first and second to the types that kind's branch expects.
    */
   public QueuedRequest(int changedFlags, Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      switch (this.kind) {
         case 0: {
            Modifier modifier = (Modifier) this.first;
            Function1 onDraw = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Draws on a canvas with the captured modifier and draw lambda. Like most branches it
            // ORs 1 into the stored mask before updateChangedFlags, so stored flags of 4 go in as
            // 5.
            CanvasKt.Canvas(modifier, onDraw, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 1: {
            String email = (String) this.first;
            Function1 onEmailChange = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Re-runs the feedback email field with the captured email text, reporting edits
            // through the captured callback.
            ProfileFeedbackUIKt.ProfileFeedbackEmail(email, onEmailChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 2: {
            ProfileFeedbackUIState state = (ProfileFeedbackUIState) this.first;
            Function1 onReasonSelected = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the feedback reasons from the captured state, with selections reported
            // through the captured callback.
            ProfileFeedbackUIKt.ProfileFeedbackReasons(state, onReasonSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 3: {
            ProfileRow row = (ProfileRow) this.first;
            String text = (String) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the profile row text for the captured row and the captured string.
            ProfileRowUIKt.ProfileRowText(row, text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 4: {
            CookiesUiState state = (CookiesUiState) this.first;
            Function1 onEvent = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the cookie category bottom sheet from the captured state. Its events go to
            // the captured handler.
            CookieManagementUiKt.CookieCategoryBottomSheet(state, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 5: {
            RewardsKeyHistoryTab tab = (RewardsKeyHistoryTab) this.first;
            Function1 onAction = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the empty bottom sheet for the captured key-history tab, with actions going
            // to the captured callback.
            RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryEmptyBottomSheet(tab, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 6: {
            StandardModuleCardData cardData = (StandardModuleCardData) this.first;
            Function1 onClick = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the editorial block for one card, with clicks routed to the captured
            // callback.
            RewardsPageEditorialBlockKt.RewardsPageEditorialBlock(cardData, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 7: {
            String title = (String) this.first;
            List items = (List) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the carousel with the captured title string and the captured item list.
            RewardsPageWhatsOnCarouselKt.RewardsPageWhatsOnCarousel(title, items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 8: {
            ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.first;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Unlike the other branches, bit 0 is set on the result of updateChangedFlags rather
            // than on its input. The captured lambda then receives second as its own argument,
            // together with the composer and that mask.
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags) | 1;
            lambda.invoke(this.second, composer, flags);
            return Unit.INSTANCE;
         }
         case 9: {
            Modifier modifier = (Modifier) this.first;
            Function2 content = (Function2) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Passes the modifier and the content slot straight through. The content is a
            // Function2, the same composable-lambda shape this class implements.
            o0.n_2.ProvideDefaultTextContextMenuDropdown(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 10: {
            o0.w_2 iconContent = (o0.w_2) this.first;
            Drawable drawable = (Drawable) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            iconContent.a(drawable, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 11: {
            Set cards = (Set) this.first;
            Function1 onCardSelected = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders one row per entry of the captured card set, with selection reported through
            // the callback.
            PaymentCardBottomSheetKt.PaymentCardRows(cards, onCardSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 12: {
            androidx.compose.foundation.layout.RowScope scope = (androidx.compose.foundation.layout.RowScope) this.first;
            SettingsRow row = (SettingsRow) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // first must hold the RowScope the layout is placed in, so the creator needs a row
            // scope to capture before building this kind.
            SettingsMenuSectionKt.StandardLayout(scope, row, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 13: {
            VideoPlayerState state = (VideoPlayerState) this.second;
            Modifier modifier = (Modifier) this.first;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Reads second as the state and first as the modifier, matching the dedicated
            // constructor. The callee then takes them as state followed by modifier.
            VideoPlayerKt.VideoPlayerSeekForwardButton(state, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 14: {
            Modifier modifier = (Modifier) this.first;
            Function0 onClose = (Function0) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the video close button with the captured modifier and the captured
            // no-argument callback.
            VideoPlayerKt.VideoPlayerCloseButton(modifier, onClose, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 15: {
            LoginError error = (LoginError) this.first;
            Function1 onEvent = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the forgot-password field with the captured login error, and sends its
            // events to the captured handler.
            LoginScreenKt.ForgotPasswordField(error, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 16: {
            BrandsAToZUIState state = (BrandsAToZUIState) this.first;
            Function1 onEvent = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the categories section from the captured A-to-Z state, with events sent to
            // the captured handler.
            BrandsAToZUIKt.showCategories(state, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 17: {
            pa.d_2 image = (pa.d_2) this.first;
            pa.d_2.c_2 imageState = (pa.d_2.c_2) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Passes both slots, in order, to the sales-banner foreground image.
            SalesBannerModuleKt.SalesBannerForegroundImage(image, imageState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 18: {
            DialogController controller = (DialogController) this.first;
            DialogController.Entry.Item item = (DialogController.Entry.Item) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // first is the receiver here, not an argument: the captured controller renders the
            // captured entry item.
            controller.Content(item, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 19: {
            List items = (List) this.first;
            Collection visibleItems = (Collection) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Passes the full item list together with the collection of visible entries.
            VisiblePositionsKt.PopulateVisibleList(items, visibleItems, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 20: {
            ProductCarouselViewModel.UiState state = (ProductCarouselViewModel.UiState) this.first;
            Function1 onEvent = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the carousel footer from the captured UI state, with events sent to the
            // captured handler.
            ProductCarouselKt.ProductCarouselFooterContent(state, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 21: {
            Context context = (Context) this.first;
            ShopCategory category = (ShopCategory) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // This callee needs an Android Context, which is captured in first, alongside the
            // category in second.
            CategoryTreeUiKt.categorySeparator(context, category, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 22: {
            String label = (String) this.first;
            String size = (String) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Both slots are Strings, so swapping them at creation would still pass the casts but
            // would show the label and size reversed.
            BottomSheetProductCardContentKt.ProductSize(label, size, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 23: {
            ProductDetailsUiState state = (ProductDetailsUiState) this.first;
            Function1 onEvent = (Function1) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the ratings body from the captured product-details state, with events sent
            // to the handler.
            OtherInfoRatingsKt.OtherInfoRatingsBody(state, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 24: {
            BundleProduct product = (BundleProduct) this.first;
            String currency = (String) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Renders the bundle content for the captured product, with the captured currency
            // string.
            ProductDetailsBundleCarouselKt.ProductDetailsBundleContent(product, currency, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 25: {
            androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.first;
            kotlin.jvm.functions.Function4 content = (kotlin.jvm.functions.Function4) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Passes the captured MutableState and the four-argument content lambda to
            // ScrollCollapse.
            ScrollCollapseKt.ScrollCollapse(state, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 26: {
            TextStyle style = (TextStyle) this.first;
            Function2 content = (Function2) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).intValue();
            // Applies the captured text style to the captured content through Material's
            // ProvideTextStyle.
            TextKt.ProvideTextStyle(style, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 27: {
            AppWideMessage message = (AppWideMessage) this.first;
            Function0 onDismiss = (Function0) this.second;
            Composer composer = (Composer) composerValue;
            ((Integer) changedValue).getClass();
            // This branch calls getClass on the Integer instead of intValue. Either way the value
            // is unused, and a non-Integer argument fails the cast.
            AppWideMessagingUiKt.DismissIcon(message, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
      }

      // Reached for any kind outside 0 to 27, since every case returns. Builds the toolbar badge
      // icon from an icon type and a click callback.
      ToolbarIconType iconType = (ToolbarIconType) this.first;
      Function0 onClick = (Function0) this.second;
      Composer composer = (Composer) composerValue;
      ((Integer) changedValue).intValue();
      ToolbarBadgeIconKt.ToolbarBadgeIcon(iconType, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
      return Unit.INSTANCE;
   }
}
