/*
 * Draws one product card in a carousel, using the product and image size that Compose supplies for
 * each item. invoke works out which of those two inputs changed and may skip the whole body when
 * neither did. Otherwise it remembers two composable slots: one built from the product and the
 * wishlist flag, the other from the carousel, the wishlisted set, the click callback and the
 * context. It also keeps a cached click action in the composer. It then passes these, with the
 * image size, to StandardProductCarouselItem.
 */
package shop.productdetails.composable;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Dp;
import app.actions.PushPreferencesActions;
import app.carousel.HomescreenSection;
import app.carousel.StandardProductCarouselItemKt;
import com.norralix.android.views.model.StandardProductCarouselProduct;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

public final class ProductCarouselItemLambda implements Function5 {
    public final HomescreenSection carousel;
    public final Function1 onClick;
    public final boolean isWishlistEnabled;
    public final HashSet wishlistedItems;
    public final Context context;

    public ProductCarouselItemLambda(HomescreenSection carousel, Function1 onClick, boolean isWishlistEnabled, HashSet wishlistedItems, Context context) {
        this.carousel = carousel;
        this.onClick = onClick;
        this.isWishlistEnabled = isWishlistEnabled;
        this.wishlistedItems = wishlistedItems;
        this.context = context;
    }

    @Override
    public final Object invoke(Object index, Object itemArg, Object imageSizeArg, Object composerArg, Object changedArg) {
        ((Integer) index).getClass();
        StandardProductCarouselProduct item = (StandardProductCarouselProduct) itemArg;
        Dp imageSize = (Dp) imageSizeArg;
        Composer composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;

        Intrinsics.checkNotNullParameter(item, "item");
        int $dirty;
        // Bits 4–5 carry the item's change state. If the caller left them at 0 (unknown), the
        // composer compares the item with its last value and records 32 for different or 16 for
        // same.
        if (($changed & 48) == 0) {
            $dirty = (composer.changed(item) ? 32 : 16) | $changed;
        } else {
            $dirty = $changed;
        }
        // The same check for the image size, in bits 7–8: 256 means different, 128 means same. The
        // size is compared as its unboxed float.
        if (($changed & 384) == 0) {
            $dirty |= composer.changed(imageSize.unbox_impl()) ? 256 : 128;
        }
        // 1169 selects bits 0, 4, 7 and 10. With the item marked same (16), the size marked same
        // (128), bit 1024 set and no force bit, the masked value is 1168, and the composer is
        // allowed to skip. Any "different" mark or a set bit 0 makes it run.
        if (composer.shouldExecute(($dirty & 1169) != 1168, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-657287536, $dirty, -1, "com.norralix.android.shop.productdetails.composable.ProductDetailsProductCarousel.<anonymous> (ProductDetailsProductCarousel.kt:38)");
            }
            ComposableLambda hero = ComposableLambdaKt.rememberComposableLambda(1108832921, true, new ComposeLambda(item, this.isWishlistEnabled), composer, 54);
            ComposableLambda mainItem = ComposableLambdaKt.rememberComposableLambda(1067717744, true, new ProductCarouselOrOverlayLambda(this.carousel, item, this.wishlistedItems, this.onClick, this.context, 0), composer, 54);
            float size = imageSize.unbox_impl();
            Function1 click = this.onClick;
            // The cached click action is rebuilt only when onClick itself changed or the item slot
            // reads 32 (different). Otherwise the instance stored at this composer position is
            // reused, and the empty marker covers the first composition.
            boolean invalid = composer.changed(click) | (($dirty & 112) == 32);
            Object it = composer.rememberedValue();
            if (invalid || it == Composer.Companion.getEmpty()) {
                it = new PushPreferencesActions(23, click, item);
                composer.updateRememberedValue(it);
            }
            // Shifting dirty left by 9 moves the size bits 7–9 to bits 16–18, the sixth argument's
            // slot. 3120 sets bits 4–5 and 10–11, marking the hero and main-item slots as static.
            // The 20 (bits 2 and 4) flags the null and 0.0F arguments to take their defaults.
            StandardProductCarouselItemKt.StandardProductCarouselItem_3GLzNTs(this.carousel, (Function3) hero, null, (Function3) mainItem, 0.0F, size, (Function0) it, composer, (($dirty << 9) & 458752) | 3120, 20);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The skip path leaves the whole group's previous output as it is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
