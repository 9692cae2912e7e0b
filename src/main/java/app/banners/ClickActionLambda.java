/*
 * Builds zero-argument click handlers that forward one event to a callback, with kind choosing the
 * event. Kind 0 passes a banner's action, and kinds 1, 2 and 4 wrap a feature link, a brand card
 * or a homescreen card together with its index. Kind 3 forwards to an Http2Connection call, and
 * every other kind sends a product-details item click carrying the first value of each pair. The
 * $handler, $item and $index fields are shared and cast differently for each kind.
 */
package app.banners;

import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.search.model.BrandCarousel;
import com.norralix.android.search.model.BrandCarouselCard;
import com.norralix.android.views.model.StandardModuleCardData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

public final class ClickActionLambda implements Function0 {
    // Selects which action this instance performs
    public final int kind;
    public final Object $handler;
    public final Object $item;
    public final int $index;

    /**
     * ScreenContentLambda calls this constructor with kind 0, where item is the banner list and
     * index is the wrapped page position.
     */
    public ClickActionLambda(int index, int kind, Object item, Function1 handler) {
        this.kind = kind;
        this.$handler = handler;
        this.$item = item;
        this.$index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ((Function1) this.$handler).invoke(((Banner.Image) ((ImmutableList) this.$item).get(this.$index)).getAction());
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Function1 onClick = (Function1) this.$handler;
                    FeatureLink featureLink = (FeatureLink) this.$item;
                    onClick.invoke(new com.norralix.android.search.SearchContract.Event.FeatureLinkClicked(featureLink, this.$index));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BrandCarousel carousel = (BrandCarousel) this.$item;
                    Function1 onClick = (Function1) this.$handler;
                    List<BrandCarouselCard> cards = carousel.getCards();
                    int index = this.$index;
                    // getOrNull guards the index: with three cards and index 5 the card is null
                    // and no event is sent, while index 1 sends BrandCardClicked for the second
                    // card.
                    BrandCarouselCard orNull = CollectionsKt.getOrNull(cards, index);
                    Unit result;
                    if (orNull == null) {
                        result = Unit.INSTANCE;
                    } else {
                        onClick.invoke(new com.norralix.android.search.SearchContract.Event.BrandCardClicked(orNull, index));
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
            case 3:
                {
                    Http2Connection connection = (Http2Connection) this.$handler;
                    ErrorCode errorCode = (ErrorCode) this.$item;
                    // Returns whatever Http2Connection.b returns for the connection, the stored
                    // index and the error code, instead of Unit.
                    return Http2Connection.b(connection, this.$index, errorCode);
                }
            case 4:
                {
                    StandardModuleCardData cardData = (StandardModuleCardData) this.$item;
                    Function1 onClick = (Function1) this.$handler;
                    FeatureLink tag = cardData.getTag();
                    // No event is sent unless the card has a tag and that tag has an action; a
                    // null title becomes an empty string, so HomescreenClickData gets a non-null
                    // title on this path.
                    if (tag != null) {
                        String action = tag.getAction();
                        if (action != null) {
                            String title;
                            onClick.invoke(new HomescreenClickData((title = cardData.getTitle()) == null ? "" : title, action,
                                    cardData.getTag().getDataLayer(), this.$index));
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Any kind outside 0 to 4 ends here, so the item must be a List of Pair values whose
            // first elements are Strings.
            default:
                {
                    Function1 onClick = (Function1) this.$handler;
                    Iterable pairs = (List) this.$item;
                    // The list is presized to the source size, or to 10 when the source is not a
                    // Collection, then filled with the first value of each pair.
                    ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
                    for (Pair pair : (Iterable<Pair>) pairs) {
                        list.add((String) pair.getFirst());
                    }
                    onClick.invoke(new com.norralix.android.shop.productdetails.ProductDetailsContract.Action.ItemClicked(this.$index, list));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Same fields as the first constructor, but handler and item are plain Objects, which lets
     * kind 3 store an Http2Connection as the handler.
     */
    public ClickActionLambda(int index, Object handler, Object item, int kind) {
        this.kind = kind;
        this.$handler = handler;
        this.$index = index;
        this.$item = item;
    }

    /**
     * Fixes kind 2 for brand carousel cards.
     */
    public ClickActionLambda(BrandCarousel carousel, int index, Function1 onClick) {
        kind = 2;
        this.$item = carousel;
        this.$index = index;
        this.$handler = onClick;
    }

    /**
     * Fixes kind 4 for homescreen module cards.
     */
    public ClickActionLambda(StandardModuleCardData cardData, Function1 onClick, int index) {
        kind = 4;
        this.$item = cardData;
        this.$handler = onClick;
        this.$index = index;
    }
}
