/*
 * Routes a carousel callback for the product at one fixed position. Home-screen callbacks go to
 * the event sink unchanged. Click callbacks look up the product in the captured UI state, prefetch
 * its image and notify the click listener. If the product has a part number, they also build
 * click-tracking data through the view model and emit it as a tracking event.
 */
package app.homescreen.productcarousel;

import com.norralix.android.homescreen.HomescreenEvent;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.views.model.StandardProductCarouselProduct;

import app.session.ProductImageUrls;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductCarouselClickHandler implements Function1 {
    public final ProductCarouselViewModel.UiState uiState;
    public final int position;
    public final Function1 onProductClick;
    public final ProductCarouselViewModel viewModel;
    public final Function1 onEvent;

    public ProductCarouselClickHandler(Function1 onEvent, ProductCarouselViewModel.UiState uiState, int position, Function1 onProductClick, ProductCarouselViewModel viewModel) {
        this.onEvent = onEvent;
        this.uiState = uiState;
        this.position = position;
        this.onProductClick = onProductClick;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        CarouselCallback callback = (CarouselCallback) value;
        Intrinsics.checkNotNullParameter(callback, "callback");
        boolean isHomeScreenCallback = callback instanceof CarouselCallback.HomeScreenCallback;
        Function1 onEvent = this.onEvent;
        if (isHomeScreenCallback) {
            onEvent.invoke(((CarouselCallback.HomeScreenCallback) callback).getHomeScreenCallback());
        } else {
            if (!(callback instanceof CarouselCallback.OnClickCallback)) {
                // Any callback type other than the two handled subtypes raises
                // NoWhenBranchMatchedException instead of being ignored.
                throw new NoWhenBranchMatchedException();
            }
            ProductCarouselViewModel.UiState uiState = this.uiState;
            int position = this.position;
            // getOrNull yields null when the position is outside the product list, for example
            // position 5 in a list of 3, and then the click does nothing at all.
            StandardProductCarouselProduct product = (StandardProductCarouselProduct) CollectionsKt.getOrNull(uiState.getProductList(), position);
            if (product != null) {
                String imageUrl = product.getImageUrl();
                if (imageUrl != null) {
                    // The low-resolution image request starts before the click listener runs; a
                    // product without an image URL skips it.
                    ProductImageUrls.instance.fetchLowResProductImage(imageUrl);
                }
                this.onProductClick.invoke(product);
                String partNumber = product.getPartNumber();
                if (partNumber != null) {
                    // POSITION is one-based for tracking, so the first product (position 0)
                    // reports "1"; a null brand or name becomes the text "null" through
                    // String.valueOf.
                    Map mapOf = MapsKt.mapOf(TuplesKt.to("{PRODUCT_CAROUSEL_COMPONENT}", uiState.getProductCarouselComponentName()), TuplesKt.to("{PRODUCT_CAROUSEL_TITLE}", uiState.getTitle()), TuplesKt.to("{POSITION}", String.valueOf(position + 1)), TuplesKt.to("{BRAND}", String.valueOf(product.getBrand())), TuplesKt.to("{PROMOID}", partNumber), TuplesKt.to("{TITLE}", String.valueOf(product.getName())));
                    String title = uiState.getTitle();
                    String action = product.getAction();
                    HomescreenClickData homescreenClickData = new HomescreenClickData(title, action, mapOf, position);
                    // The map that trackClick returns is wrapped as a ClickTracking event and sent
                    // on the same event sink used for home-screen callbacks.
                    Map<String, Object> trackClick = this.viewModel.trackClick(homescreenClickData);
                    onEvent.invoke(new HomescreenEvent.HomescreenTracking.ClickTracking(trackClick));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
