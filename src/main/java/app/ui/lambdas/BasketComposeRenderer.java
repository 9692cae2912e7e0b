/*
 * Supplies the content body of two bottom sheets as a Compose lambda that takes a content
 * function, a composer and changed flags. The kind fixed at construction decides how the five
 * generic arguments and the callback are cast: 0 builds the basket personalisation gifting sheet,
 * and any other value builds the wishlist boards sheet for a product-list item. In both branches
 * the passed content function is only null-checked, the composer decides whether to run or skip,
 * and handlers are kept in remembered slots so they are rebuilt only when their inputs change.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.shop.productlist.model.ProductListResponseProduct;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import shop.productdetails.composable.ScopeLaunchAction;

import productlist.ui.ProductListWishlistBoardsBottomSheetKt;

import views.composable.PersoGiftingBottomSheetContentKt;
import views.composable.PersoGiftingType;

/**
 * Composable bottom sheet contents: the basket personalisation gifting sheet and the
 * product list wishlist boards sheet.
 */
public final class BasketComposeRenderer implements Function3<Object, Object, Object, Object> {

    /**
     * 0 selects the gifting sheet; every other value takes the wishlist path.
     */
    public final int kind;
    /**
     * Meaning depends on kind: for 0 the five arguments are personalisation, criteria, gifting
     * type, activity and product; otherwise they are product, text, list, coroutine scope and
     * pager state.
     */
    public final Object argument1;
    public final Object argument2;
    public final Object argument3;
    public final Object argument4;
    public final Object argument5;
    /**
     * The dismiss Function0 for kind 0, or the Function1 handed to addToWishlistBottomSheetBoards
     * otherwise.
     */
    public final Function callback;

    public BasketComposeRenderer(
            Object argument1,
            Object argument2,
            Object argument3,
            Object argument4,
            Object argument5,
            Function callback,
            int kind
    ) {
        this.kind = kind;
        this.argument1 = argument1;
        this.argument2 = argument2;
        this.argument3 = argument3;
        this.argument4 = argument4;
        this.argument5 = argument5;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object content, Object composer, Object changed) {
        // Used only to compare remembered values against the composer's empty marker.
        Composer.Companion companion = Composer.Companion;
        if (kind == 0) {
            AppliedPersonalisation personalisation = (AppliedPersonalisation) argument1;
            PersonalisationCriteria criteria = (PersonalisationCriteria) argument2;
            PersoGiftingType persoGiftingType = (PersoGiftingType) argument3;
            BasketActivity activity = (BasketActivity) argument4;
            BasketProduct product = (BasketProduct) argument5;
            Function0<Unit> onDismiss = (Function0<Unit>) callback;
            Function0<Unit> sheetContent = (Function0<Unit>) content;
            BasketActivity.Companion companion2 = BasketActivity.Companion;
            Intrinsics.checkNotNullParameter(sheetContent, "it");
            Composer currentComposer = (Composer) composer;
            int changedBits = ((Integer) changed).intValue();
            // The mask 17 checks bits 0 and 4: with changedBits 16 the first argument is false and
            // bit 0 is clear, so the composer may skip; with 0 or 17 the first argument is true
            // and the body runs.
            if (currentComposer.shouldExecute((changedBits & 17) != 16, changedBits & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(32006502, changedBits, -1, "com.norralix.android.basket.BasketActivity.BasketPersoGiftingBottomSheet.<anonymous> (BasketActivity.kt:360)");
                }
                // A change in the activity instance, the gifting type ordinal or the product
                // instance forces a new DispatchCallback; the non-short-circuit | makes every
                // changed call run on each pass.
                boolean changed2 = currentComposer.changedInstance(activity) | currentComposer.changed(persoGiftingType.ordinal()) | currentComposer.changedInstance(product);
                // The first remembered slot holds the handler; it is rebuilt when inputs changed
                // or when the slot is still empty on first composition.
                Object rememberedHandler = currentComposer.rememberedValue();
                if (changed2 || rememberedHandler == companion.getEmpty()) {
                    rememberedHandler = new DispatchCallback(activity, persoGiftingType, product, 0);
                    currentComposer.updateRememberedValue(rememberedHandler);
                }
                Function1<Object, Unit> handler = (Function1) rememberedHandler;
                // This second slot has to be read after the first on every pass, because
                // remembered values are matched by call order.
                boolean changed3 = currentComposer.changed(onDismiss);
                Object rememberedDismiss = currentComposer.rememberedValue();
                if (changed3 || rememberedDismiss == companion.getEmpty()) {
                    // The wrapper around onDismiss is recreated only when onDismiss itself
                    // changes.
                    rememberedDismiss = new ZeroArgDispatchLambda(0, onDismiss);
                    currentComposer.updateRememberedValue(rememberedDismiss);
                }
                PersoGiftingBottomSheetContentKt.PersoGiftingBottomSheetContent(
                        personalisation,
                        criteria,
                        persoGiftingType,
                        handler,
                        (Function0) rememberedDismiss,
                        currentComposer,
                        0
                );
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                // When skipped, the group keeps its previous output.
                currentComposer.skipToGroupEnd();
            }
        } else {
            ProductListResponseProduct productListResponseProduct = (ProductListResponseProduct) this.argument1;
            String text = (String) this.argument2;
            List list = (List) this.argument3;
            kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.argument4;
            PagerState sheetState = (PagerState) this.argument5;
            Function1<Object, Unit> function1 = (Function1<Object, Unit>) callback;
            Function0<Unit> function0 = (Function0<Unit>) content;
            Intrinsics.checkNotNullParameter(function0, "it");
            Composer composer2 = (Composer) composer;
            int changedBits2 = ((Integer) changed).intValue();
            if (composer2.shouldExecute((changedBits2 & 17) != 16, changedBits2 & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1545554724, changedBits2, -1, "com.norralix.android.shop.productlist.composable.ProductListWishlistBoardsBottomSheet.<anonymous>.<anonymous> (ProductListWishlistBoardsBottomSheet.kt:49)");
                }
                // The remembered action in this branch is keyed on the coroutine scope instance
                // and the pager state.
                boolean changed4 = composer2.changedInstance(coroutineScope) | composer2.changed(sheetState);
                Object rememberedAction = composer2.rememberedValue();
                if (changed4 || rememberedAction == companion.getEmpty()) {
                    rememberedAction = new ScopeLaunchAction(coroutineScope, sheetState, 1);
                    composer2.updateRememberedValue(rememberedAction);
                }
                // Passed as the zero-argument callback to addToWishlistBottomSheetBoards, after
                // the caller's Function1.
                Function0<Unit> function02 = (Function0<Unit>) rememberedAction;
                ProductListWishlistBoardsBottomSheetKt.addToWishlistBottomSheetBoards(productListResponseProduct, text, list, function1, function02, composer2, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer2.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
