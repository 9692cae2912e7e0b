/*
 * Scoped composable content whose body depends on mode. Mode 0 draws the large banner layout from
 * a banner state and module, handing it a remembered handler that wraps both callbacks and the
 * banner view model. Any other mode draws the gifting call-to-action confirmation. It reads the
 * current personalisation criteria from a state object and picks a gift message with fallbacks.
 * The field names do not describe what each mode stores; the casts in invoke show the real types.
 */
package app.homescreen.modules;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import basket.composable.ScreenLambda2;

import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import homescreen.HomescreenModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.productdetails.ProductDetailsUiState;

import shop.productdetails.composable.PersoGiftingCtaKt;

import views.composable.PersoGiftingType;

/* Scoped composable content shared by the large banner and the gifting CTA; {@code mode} selects which. */
public final class ComposeContentLambda implements Function3 {
    /**
     * Holds the HomescreenModule in mode 0 and the ProductDetailsUiState otherwise.
     */
    public final Object giftData;
    public final int mode;
    public final Function1 onChangeFirst;
    public final Function1 onChangeSecond;
    /**
     * Holds the LargeBannerState in mode 0 and the PersoGiftingType otherwise.
     */
    public final Object service;
    /**
     * Holds the LargeBannerViewModel in mode 0 and a MutableState of PersonalisationCriteria
     * otherwise.
     */
    public final Object tracker;

    public ComposeContentLambda(Object service, Object giftData, Function1 onChangeFirst, Function1 onChangeSecond, Object tracker, int mode) {
        this.mode = mode;
        this.service = service;
        this.giftData = giftData;
        this.onChangeFirst = onChangeFirst;
        this.onChangeSecond = onChangeSecond;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flags) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                LargeBannerViewModel.LargeBannerState largeBannerState = (LargeBannerViewModel.LargeBannerState) service;
                HomescreenModule homescreenModule = (HomescreenModule) giftData;
                LargeBannerViewModel largeBannerViewModel = (LargeBannerViewModel) tracker;
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) flags;
                // Flags 16 gives a false first argument with bit 0 clear, so the composer may
                // skip; any value whose bits 0 and 4 differ from 16 makes it execute.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1194603973, intValue, -1, "com.norralix.android.homescreen.modules.LargeBannerModule.<anonymous>.<anonymous> (LargeBannerModule.kt:94)");
                    }
                    Function1 function1 = onChangeFirst;
                    boolean changed = composer.changed(function1);
                    Function1 function12 = onChangeSecond;
                    // The | operator keeps all three change checks running, so each callback and
                    // the view model records its value even after one reports a change.
                    boolean invalid = changed | composer.changed(function12) | composer.changedInstance(largeBannerViewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                        // The handler combines both callbacks with the view model; it is rebuilt
                        // only when one of those three changes.
                        rememberedValue = new ScreenLambda2(function1, function12, largeBannerViewModel, 5);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The layout receives the remembered handler as its Function1 along with the
                    // banner state and module.
                    LargeBannerModuleKt.LargeBannerLayout(largeBannerState, homescreenModule, (Function1) rememberedValue, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // This branch has no skip check, so its body runs on every invocation.
            default: {
                PersoGiftingType persoGiftingType = (PersoGiftingType) service;
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) giftData;
                State state = (MutableState) tracker;
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) flags;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(748957754, intValue, -1, "com.norralix.android.shop.productdetails.composable.PersoGiftingCta.<anonymous>.<anonymous> (PersoGiftingCta.kt:73)");
                }
                // Reading the state value here makes the current personalisation criteria part of
                // this composition.
                PersonalisationCriteria personalisationCriteria = (PersonalisationCriteria) state.getValue();
                String giftMessage = productDetailsUiState.getGiftMessage();
                // Fallback order: the gift message first, then the applied personalisation's text,
                // then an empty string. For example, with no gift message and applied text "Hi",
                // "Hi" is shown; with neither, the confirmation gets "".
                if (giftMessage == null) {
                    AppliedPersonalisation appliedPersonalisation = productDetailsUiState.getAppliedPersonalisation();
                    giftMessage = appliedPersonalisation != null ? appliedPersonalisation.getAppliedText() : null;
                    if (giftMessage == null) {
                        giftMessage = "";
                    }
                }
                // Both callbacks are forwarded unchanged, without being remembered, unlike in mode
                // 0.
                PersoGiftingCtaKt.PersoGiftingCtaConfirmation(persoGiftingType, personalisationCriteria, giftMessage, onChangeFirst, onChangeSecond, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
            }
        }
    }
}
