/*
 * No-argument callback whose action depends on mode. Mode 0 handles a sales banner's primary
 * button click, mode 1 asks to create a wishlist board, and other modes run a
 * notification-permission step. The four Object fields change type with the mode, so the casts in
 * invoke hold only for the constructor that set that mode. The general constructor takes mode as
 * an argument, while the four-argument one always sets mode 1.
 */
package app.homescreen.modules;

import android.content.Context;
import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.ContextCompat;

import app.core.AppPreferences;

import com.norralix.android.homescreen.HomescreenEvent;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.shop.productdetails.ProductDetailsAction;
import com.norralix.android.wishlist.model.WishlistBaseProduct;

import kotlin.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import views.composable.ButtonType;

/* No-argument callback shared by several composables; {@code mode} selects which one it backs. */
public final class MultiActionLambda implements Function0 {
    public final Object host;
    public final int mode;
    public final Object onAction;
    public final Object onTrack;
    public final Object primary;

    /**
     * onTrack is typed as Function here but is cast to String in mode 1, where the other
     * constructor stores text in it.
     */
    public MultiActionLambda(Object primary, Object onAction, Function onTrack, Object host, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.onAction = onAction;
        this.onTrack = onTrack;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                SalesBannerModuleViewModel.UiState uiState = (SalesBannerModuleViewModel.UiState) primary;
                Function1 onClick = (Function1) onAction;
                Function1 onEvent = (Function1) onTrack;
                SalesBannerModuleViewModel salesBannerModuleViewModel = (SalesBannerModuleViewModel) host;
                // The primary button is an optional pair of link and button type; only the link is
                // used.
                Pair<FeatureLink, ButtonType> pair = uiState.getPrimaryCtaButton();
                FeatureLink featureLink = pair != null ? pair.getFirst() : null;
                // The action is delivered even when it is null, so onClick must accept null when
                // the banner has no primary button.
                onClick.invoke(featureLink != null ? featureLink.getAction() : null);
                String text = featureLink != null ? featureLink.getText() : null;
                // An empty string stands in when there is no link or its text is null, so the
                // tracking data always gets a non-null text.
                if (text == null) {
                    text = "";
                }
                // Mask 8 leaves the click position at its default value.
                onEvent.invoke(new HomescreenEvent.ClickTracking(salesBannerModuleViewModel.trackClick(new HomescreenClickData(text,
                        featureLink != null ? featureLink.getAction() : null,
                        featureLink != null ? featureLink.getDataLayer() : null, 0, 8, null))));
                return unit;
            }
            case 1: {
                Function1 onClick = (Function1) onAction;
                State state = (MutableState) host;
                // The product, the stored text and the current state value together form the board
                // request, read at click time rather than at construction.
                onClick.invoke(new ProductDetailsAction.CreateWishlistBoard((WishlistBaseProduct) primary, (String) onTrack,
                        (String) state.getValue()));
                return unit;
            }
            default: {
                Context context = (Context) primary;
                ActivityResultLauncher activityResultLauncher = (ManagedActivityResultLauncher) onAction;
                Function0 onContinue = (Function0) onTrack;
                MutableState mutableState = (MutableState) host;
                // API level 33 is where the notification permission became a runtime request.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Zero is PackageManager.PERMISSION_GRANTED, so the request is made only when
                    // the permission is missing and the stored flag reports it has not been seen;
                    // for a missing preference the flag defaults to false.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0
                            && !AppPreferences.getBoolean("push_permissions_seen", false)) {
                        // When the request is launched, onContinue is not called here; the
                        // launcher's result handling takes over.
                        activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    } else {
                        onContinue.invoke();
                    }
                } else {
                    // Below API 33 no permission request is made and onContinue is not called;
                    // only the state flag is set to true.
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
            }
        }
    }

    /**
     * Sets mode 1 and stores the text in onTrack, which mode 1 reads back as a String.
     */
    public MultiActionLambda(Function1 onAction, WishlistBaseProduct wishlistBaseProduct, String text, MutableState mutableState) {
        mode = 1;
        this.onAction = onAction;
        primary = wishlistBaseProduct;
        onTrack = text;
        host = mutableState;
    }
}
