/*
 * Draws up to two calls-to-action for a banner: a primary button built from primaryLink and a
 * secondary link built from secondaryLink, each left out when its link is null. The flags argument
 * decides, through the composer, whether the body runs at all or the composer skips to the end of
 * the group. Each present link gets a click handler that is remembered in composition. That
 * handler is rebuilt only when onLinkClick or that link instance changes, so recompositions with
 * the same inputs reuse the stored object.
 */
package app.homescreen.modules;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import basket.composable.DialogRunnable;

import com.norralix.android.homescreen.models.FeatureLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import rewards.composable.FeatureLinkClickLambda;

import views.composable.ButtonType;

/* FlowRow content showing the banner's primary button and secondary link, each only when present. */
public final class BannerCtasLambda implements Function3 {
    public final ButtonType ctaColor;
    public final int ctaStyle;
    /**
     * Passed only to SecondaryCTALink; ctaColor and ctaStyle go only to the primary button.
     */
    public final TextMode ctaPadding;
    public final Function1 onLinkClick;
    public final FeatureLink primaryLink;
    public final FeatureLink secondaryLink;

    /**
     * The constructor takes the two links first, then the button type, style, callback and text
     * mode, which is not the order the fields are declared in.
     */
    public BannerCtasLambda(FeatureLink featureLink, FeatureLink featureLink2, ButtonType buttonType, int ctaStyle, Function1 function1, TextMode ctaPadding) {
        primaryLink = featureLink;
        secondaryLink = featureLink2;
        ctaColor = buttonType;
        this.ctaStyle = ctaStyle;
        onLinkClick = function1;
        this.ctaPadding = ctaPadding;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flags) {
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) flags;
        // Worked example: flags 16 gives 16 & 0x11 = 16, so the first argument is false and bit 0
        // is clear, letting the composer skip; flags 17 gives 17, so the body executes.
        if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-691609232, intValue, -1, "com.norralix.android.homescreen.modules.BannerCTAs.<anonymous> (LargeBannerModule.kt:229)");
            }
            FeatureLink featureLink = primaryLink;
            Function1 function1 = onLinkClick;
            Composer.Companion companion = Composer.Companion;
            // An absent link still opens and closes an empty replace group with its own key, so
            // the composer sees a distinct group for the missing case rather than a shifted one.
            if (featureLink == null) {
                composer.startReplaceGroup(-772487140);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-772487139);
                String text = featureLink.getText();
                // The non-short-circuit | makes both change checks run on every pass, so each
                // records its current value with the composer even when the first already reports
                // a change.
                boolean changed = composer.changed(function1) | composer.changedInstance(featureLink);
                Object rememberedValue = composer.rememberedValue();
                // Reuses the stored handler unless an input changed or nothing has been stored yet
                // at this slot.
                if (changed || rememberedValue == companion.getEmpty()) {
                    rememberedValue = new FeatureLinkClickLambda(function1, featureLink, 1);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The remembered handler is cast to Function0 and becomes the button's click
                // action; the changed mask 0 passes no stability information down.
                LargeBannerModuleKt.PrimaryCTAButton(text, ctaColor, ctaStyle, (Function0) rememberedValue, composer, 0);
                composer.endReplaceGroup();
            }
            FeatureLink featureLink2 = secondaryLink;
            if (featureLink2 == null) {
                composer.startReplaceGroup(-772167065);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-772167064);
                String text2 = featureLink2.getText();
                // Keyed the same way as the primary handler, but on the secondary link instance.
                boolean changed2 = composer.changed(function1) | composer.changedInstance(featureLink2);
                Object rememberedValue = composer.rememberedValue();
                if (changed2 || rememberedValue == companion.getEmpty()) {
                    rememberedValue = new DialogRunnable(13, function1, featureLink2);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The secondary link gets ctaPadding instead of the button type and style.
                LargeBannerModuleKt.SecondaryCTALink(text2, ctaPadding, (Function0) rememberedValue, composer, 0);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Reached when the composer decides the inputs are unchanged, leaving the previous
            // output in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
