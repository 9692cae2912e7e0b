/*
 * Replays either ProfileQRCodeIcon or BottomSheetQRCode during recomposition; which one is fixed
 * by the constructor used. Both keep a long size and changed flags. The content field holds the
 * click callback for the icon or the wallet state for the bottom sheet.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.telnora.WalletUiState;

import qrcode.ui.QRBottomSheetContentKt;

// Recomposition lambda for ProfileQRCodeIcon (kind 0) or BottomSheetQRCode (kind 1).
public final class QRCodeLambda implements Function2 {
    /**
     * Only the constructors set this, so it is always 0 or 1. Invoke treats any nonzero value as
     * the bottom sheet.
     */
    public final int kind;
    public final long size;
    /**
     * A Function0 when kind is 0 and a WalletUiState when kind is 1, cast back to that type in
     * invoke.
     */
    public final Object content;
    public final int changed;

    public QRCodeLambda(long size, Function0 onClick, int changed) {
        this.kind = 0;
        this.size = size;
        this.content = onClick;
        this.changed = changed;
    }

    public QRCodeLambda(WalletUiState walletUiState, long size, int changed) {
        this.kind = 1;
        this.content = walletUiState;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        if (kind == 0) {
            Function0 function0 = (Function0) content;
            Composer composer = (Composer) arg0;
            ((Integer) arg1).intValue();
            // Bit 0 is set on the captured flags. The second argument is only unboxed.
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ProfileHeaderKt.ProfileQRCodeIcon_Iv8Zu3U(this.size, function0, composer, updateChangedFlags);
            return Unit.INSTANCE;
        } else {
            WalletUiState walletUiState = (WalletUiState) content;
            Composer composer2 = (Composer) arg0;
            ((Integer) arg1).intValue();
            int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            QRBottomSheetContentKt.BottomSheetQRCode_RPmYEkk(walletUiState, this.size, composer2, updateChangedFlags2);
            return Unit.INSTANCE;
        }
    }
}
