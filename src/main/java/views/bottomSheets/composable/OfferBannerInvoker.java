/*
 * Stores the arguments of one QRCodeBottomSheetContentKt.QrCodeBody call and replays them when
 * invoked with a Composer. Both long values are forwarded unchanged, and the int field supplies
 * the changed mask.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.telnora.WalletUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import membership.MembershipManager;

public final class OfferBannerInvoker implements Function2 {
    /**
     * The field names do not follow the types they hold: primaryImageUrl holds a MembershipState
     * and imageWidth holds a WalletUiState. Both are forwarded by position.
     */
    public final MembershipManager.MembershipState primaryImageUrl;
    public final WalletUiState imageWidth;
    public final long backgroundColor;
    public final long gradientEndColor;
    public final int width;

    public OfferBannerInvoker(MembershipManager.MembershipState primaryImageUrl, WalletUiState imageWidth, long backgroundColor, long gradientEndColor, int width) {
        this.primaryImageUrl = primaryImageUrl;
        this.imageWidth = imageWidth;
        this.backgroundColor = backgroundColor;
        this.gradientEndColor = gradientEndColor;
        this.width = width;
    }

    @Override
    public final Object invoke(Object rawComposer, Object ignoredFlags) {
        Composer composer = (Composer) rawComposer;
        // width is not used as a size. It is the stored changed mask, which is ORed with 1 to
        // force execution and then passed through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(width | 1);

        QRCodeBottomSheetContentKt.QrCodeBody(
                primaryImageUrl,
                imageWidth,
                backgroundColor,
                gradientEndColor,
                composer,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
