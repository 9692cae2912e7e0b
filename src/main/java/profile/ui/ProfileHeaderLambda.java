/*
 * Replays one of two composables with captured arguments during recomposition. Kind 0 calls
 * ProfileHeaderTiers inside a row scope, and any other kind calls QRBottomSheetMain with a wallet
 * state. Both branches share the text, long and flags fields; only the type of target changes.
 */
package profile.ui;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.telnora.WalletUiState;

import qrcode.ui.QRCodeBottomSheetContentKt;

// Recomposition lambda for ProfileHeaderTiers (kind 0) or QRBottomSheetMain (other kinds).
public final class ProfileHeaderLambda implements Function2 {
    /**
     * A RowScope when kind is 0, otherwise a WalletUiState. The cast in invoke throws if this does
     * not match kind.
     */
    public final Object target;
    public final String text;
    public final long spacing;
    public final int flags;
    public final int kind;

    public ProfileHeaderLambda(Object target, String text, long spacing, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.spacing = spacing;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        if (kind == 0) {
            RowScope scope = (RowScope) target;
            Composer composer = (Composer) arg0;
            ((Integer) arg1).intValue();
            // Both branches set bit 0 on the captured flags. The unboxed second argument is
            // ignored.
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
            ProfileHeaderKt.ProfileHeaderTiers_XO_JAsU(scope, text, spacing, composer, updateChangedFlags);
            return Unit.INSTANCE;
        } else {
            WalletUiState walletUiState = (WalletUiState) target;
            Composer composer2 = (Composer) arg0;
            ((Integer) arg1).intValue();
            int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
            QRCodeBottomSheetContentKt.QRBottomSheetMain(walletUiState, text, spacing, composer2, updateChangedFlags2);
            return Unit.INSTANCE;
        }
    }
}
