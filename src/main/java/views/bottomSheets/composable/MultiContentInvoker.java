/*
 * Replays one of four composables from a single class, with the int variant choosing which one.
 * Every target takes a boolean, two objects, a Composer and a flag mask, so two untyped Object
 * fields hold the two objects. invoke casts them to the types the chosen target expects. The
 * constructor used does not matter to invoke, but the objects stored in scope and content must
 * match the casts for that variant, or the cast throws ClassCastException.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.checkout.action.ZoomImageUIKt;
import app.wishlist.composable.WishlistBoardRowKt;

import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import shop.productdetails.composable.DeliveryTimerKt;

public final class MultiContentInvoker implements Function2 {
    // Selects which composable invoke() calls
    public final int variant;
    public final Object scope;
    public final boolean enabled;
    public final Object content;
    public final int dirtyFlags;

    /**
     * Takes a Function0 for content. The field is typed Object, so this overload and the next one
     * fill the same fields and differ only in parameter order and the declared type of content.
     */
    public MultiContentInvoker(
            Object scope,
            boolean enabled,
            Function0 content,
            int dirtyFlags,
            int variant) {
        this.variant = variant;
        this.scope = scope;
        this.enabled = enabled;
        this.content = content;
        this.dirtyFlags = dirtyFlags;
    }

    /**
     * Takes enabled before scope, unlike the first overload. content accepts any Object, which
     * lets it carry the CoroutineScope or Integer that some variants need.
     */
    public MultiContentInvoker(
            boolean enabled,
            Object scope,
            Object content,
            int dirtyFlags,
            int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.scope = scope;
        this.content = content;
        this.dirtyFlags = dirtyFlags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        // Variant 0 reads scope as a Function1 and content as a CoroutineScope, then calls
        // BottomSheetContentBackIcon with enabled first.
        if (variant == 0) {
            Function1 onBack = (Function1)this.scope;
            CoroutineScope coroutineScope = (CoroutineScope)this.content;
            Composer composer = (Composer)rawComposer;
            // Every branch builds its mask the same way: dirtyFlags ORed with 1 (the force bit),
            // then passed through updateChangedFlags.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.dirtyFlags | 1);

            BottomSheetContentKt.BottomSheetContentBackIcon(
                    this.enabled,
                    onBack,
                    coroutineScope,
                    composer,
                    changedFlags
            );

            return Unit.INSTANCE;
        }

        // Variant 1 reads scope as a PDPDeliveryTimer and content as a Function0 click handler.
        // Here enabled is passed second, after the timer.
        if (variant == 1) {
            PDPDeliveryTimer timer = (PDPDeliveryTimer)this.scope;
            Function0 onClick = (Function0)this.content;
            Composer composer = (Composer)rawComposer;

            DeliveryTimerKt.DeliveryTimer(
                    timer,
                    this.enabled,
                    onClick,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.dirtyFlags | 1)
            );

            return Unit.INSTANCE;
        }

        // Variant 2 reads scope as an image String and content as a Function0 and calls
        // ZoomCarouselImage with the same argument layout as variant 1.
        if (variant == 2) {
            String image = (String)this.scope;
            Function0 onClick = (Function0)this.content;
            Composer composer = (Composer)rawComposer;

            ZoomImageUIKt.ZoomCarouselImage(
                    image,
                    this.enabled,
                    onClick,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.dirtyFlags | 1)
            );

            return Unit.INSTANCE;
        }

        {
            // Any variant other than 0, 1 or 2, including negative values, lands here. scope must
            // be a String and content an Integer, and enabled is passed first.
            String text = (String)this.scope;
            Integer number = (Integer)this.content;
            Composer composer = (Composer)rawComposer;

            WishlistBoardRowKt.BoardRowText(
                    this.enabled,
                    text,
                    number,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.dirtyFlags | 1)
            );

            return Unit.INSTANCE;
        }
    }
}
