/*
 * Renders one composable chosen by kind, passing it the two captured arguments and a composer, so
 * a single class stands in for many two-argument composable calls. Most kinds ignore the changed
 * argument of invoke and pass the stored flags, with bit 0 set, through updateChangedFlags. Kind
 * 16 acts as composable content instead: it uses the changed argument to run or skip, and hands
 * the stored int to PersoGiftingCtaBottomSheetTextField as that call's first argument rather than
 * as flags. Any kind outside 0 to 18 renders the onboarding welcome footer.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.homescreen.modules.LargeBannerModuleKt;
import app.homescreen.modules.LargeBannerModuleViewModel;
import app.homescreen.modules.MembershipBannerModuleKt;
import app.homescreen.modules.MembershipBannerModuleViewModel;
import app.homescreen.modules.VideoBannerModuleKt;
import app.homescreen.modules.VideoModuleViewModel;

import basket.composable.BasketProductCardMessagesKt;

import app.ui.components.BrandsAToZUIKt;

import com.norralix.android.account.login.LoginViewModelState2;
import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketMessage;
import com.norralix.android.homescreen.models.QuickLink;
import com.norralix.android.rewards.model.RewardsPageHowToEarnKeys;
import com.norralix.android.search.model.BrandCarousel;
import com.norralix.android.shop.brands.model.BrandData;
import com.norralix.android.shop.productdetails.model.BundleProduct;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import onboarding.NewUserPopupView;

import views.bottomSheets.composable.BottomSheetProductCardContentKt;

import shop.productdetails.composable.ProductDetailsBundleCarouselKt;

import account.login.RegisterFormUI;

import app.rewards.RewardsUiState;
import rewards.composable.RewardsPageEventsKt;
import rewards.composable.HowToEarnKeysPageKt;

import app.composables2.SearchUiKt;

import video.composable.VideoPlayerKt;

import views.composable.AddedToWishlistContentKt;
import views.composable.CardTags;
import views.composable.PersoGiftingBottomSheetContentKt;
import views.composable.PersoGiftingTextFieldState;
import views.composable.PersoGiftingType;
import views.composable.StandardModuleCardKt;
import views.composable.WebViewKt;

public final class ComposeContentRenderer implements Function2<Object, Object, Object> {

    /**
     * Fixed per instance; 0 to 18 select named cases and anything else selects the default.
     */
    public final int kind;
    /**
     * Each case casts argument and argument2 to the types its composable needs, so a wrong pairing
     * of kind and arguments throws ClassCastException at render time.
     */
    public final Object argument;
    public final Object argument2;
    /**
     * For most kinds these are the caller's changed flags; for kind 16 this int is passed on as
     * the text field's first parameter instead.
     */
    public final int changedFlags;

    /**
     * Shortcut for kind 16, whose parameter types match what that case casts to.
     */
    public ComposeContentRenderer(int changedFlags, AppliedPersonalisation argument, PersoGiftingTextFieldState argument2) {
        this.kind = 16;
        this.changedFlags = changedFlags;
        this.argument = argument;
        this.argument2 = argument2;
    }

    /**
     * General constructor; the caller must supply arguments whose types match the case selected by
     * kind.
     */
    public ComposeContentRenderer(int changedFlags, Object argument, Object argument2, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.argument2 = argument2;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Every case returns Unit straight after rendering, so none falls through to the next.
        switch (kind) {
            case 0:
                ((BasketActivity) argument).GiftOptionsBottomSheet((Function0<Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 1:
                // Stored flags such as 4 become 5 before updateChangedFlags is applied; every case
                // except 16 repeats this step.
                BasketProductCardMessagesKt.BasketInformationDialog((BasketMessage) argument, (kotlinx.coroutines.CoroutineScope) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 2:
                RewardsPageEventsKt.RewardsPageEvents((RewardsUiState) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 3:
                HowToEarnKeysPageKt.HowToEarnKeysCard((RewardsPageHowToEarnKeys) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 4:
                SearchUiKt.brandsCarouselModule((BrandCarousel) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 5:
                SearchUiKt.quickLinksModule((QuickLink) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 6:
                ((RegisterFormUI) argument).Title((String) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 7:
                VideoPlayerKt.VideoPlayerPlayButton((f6.z_2) argument, (androidx.compose.ui.Modifier) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 8:
                BrandsAToZUIKt.categoryItem((BrandData) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 9:
                LargeBannerModuleKt.LargeBannerTextSection((LargeBannerModuleViewModel.UiState) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 10:
                MembershipBannerModuleKt.TierAnimatedVisibility((MembershipBannerModuleViewModel.UiState) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 11:
                VideoBannerModuleKt.VideoPlayer((VideoModuleViewModel.UiState) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 12:
                BottomSheetProductCardContentKt.ProductBrand((String) argument, (String) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 13:
                ProductDetailsBundleCarouselKt.ProductDetailsBundleImage((BundleProduct) argument, (String) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 14:
                AddedToWishlistContentKt.AddedToWishlistContent((String) argument, (Function0<Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 15:
                WebViewKt.ComposeWebView((String) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            case 16: {
                // composable content: runs unless the composer may skip it
                Composer currentComposer = (Composer) composer;
                // Unboxing throws NullPointerException if changed is null.
                int changedBits = (Integer) changed;
                // The mask 3 checks the two low bits: changedBits 2 passes false with bit 0 clear,
                // so the composer may skip; 0, 1 or 3 pass true and the text field renders.
                if (currentComposer.shouldExecute((changedBits & 3) != 2, changedBits & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(661928996, changedBits, -1, "com.norralix.android.views.composable.PersoGiftingCtaBottomSheetTextField.<anonymous> (PersoGiftingBottomSheetContent.kt:290)");
                    }
                    // changedFlags travels here as an ordinary first argument, and the callee
                    // receives 0 as its own flags.
                    PersoGiftingBottomSheetContentKt.PersoGiftingCtaBottomSheetTextField(changedFlags, (AppliedPersonalisation) argument, (PersoGiftingTextFieldState) argument2, currentComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the group keeps its previous output.
                    currentComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17:
                PersoGiftingBottomSheetContentKt.PersoGiftingGuideBottomSheet((PersonalisationCriteria) argument, (PersoGiftingType) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 18:
                StandardModuleCardKt.StandardModuleCardImage((CardTags) argument, (pa.d_2) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
            // Any kind not matched above, negatives included, renders the onboarding welcome
            // footer with a login state and a Function1.
            default: NewUserPopupView.OnboardingWelcomeFooter((LoginViewModelState2) argument, (Function1<Object, Unit>) argument2, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)); return Unit.INSTANCE;
        }
    }
}
