/*
 * Captures every argument of one BannerCTAs call and replays that call when invoked with a
 * composer. This is how a composable restarts itself during recomposition. The second argument of
 * invoke is ignored; the changed mask passed on is derived from updateFlags. Both switch branches
 * make the identical call, so mode does not affect the outcome.
 */
package app.homescreen.modules;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;

import com.norralix.android.homescreen.models.FeatureLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import views.composable.ButtonType;

/* Recomposition callback that re-invokes BannerCTAs with its captured arguments. */
public final class BannerModuleLambda2 implements Function2 {
    public final ButtonType colors;
    public final int flags;
    public final int mode;
    public final Function1 onClick;
    public final TextMode padding;
    public final FeatureLink primaryLink;
    public final FeatureLink secondaryLink;
    /**
     * An Alignment.Horizontal, handed to BannerCTAs as its sixth argument.
     */
    public final Alignment.Horizontal spacing;
    public final int updateFlags;

    /**
     * Parameters follow BannerCTAs' own argument order, followed by the changed mask and then the
     * mode.
     */
    public BannerModuleLambda2(FeatureLink featureLink, ButtonType buttonType, FeatureLink featureLink2, TextMode textMode, int flags, Alignment.Horizontal horizontal, Function1 function1, int updateFlags, int mode) {
        this.mode = mode;
        primaryLink = featureLink;
        colors = buttonType;
        secondaryLink = featureLink2;
        padding = textMode;
        this.flags = flags;
        spacing = horizontal;
        onClick = function1;
        this.updateFlags = updateFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // Setting bit 0 before updateChangedFlags turns, for example, an updateFlags of 6
                // into 7, so the replayed call carries the force bit.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
                LargeBannerModuleKt.BannerCTAs(primaryLink, colors, secondaryLink, padding, flags, spacing, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(updateFlags | 1);
                LargeBannerModuleKt.BannerCTAs(primaryLink, colors, secondaryLink, padding, flags, spacing, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
