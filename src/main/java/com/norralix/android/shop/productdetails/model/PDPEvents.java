/*
 * Event types for the product details page. All but one carry no data and can only be told apart
 * by their class. CollectionEventItem pairs a product from a collection with an add-to-bag flag.
 */
package com.norralix.android.shop.productdetails.model;

public class PDPEvents {

    // region Event classes
    public static class WishListClickEvent {
    }

    public static class ClickEvent360 {
    }

    public static class ClickEventVideo {
    }

    public static class ClickEventInternationalUnavailable {
    }

    public static class ClickEventCountryUnavailable {
    }

    public static class EditGiftMessage {
    }

    public static class ClickDeliveryTimer {
    }

    /**
     * Both the product and the flag can be replaced after construction through the setters.
     */
    public static class CollectionEventItem {

        private ProductDetails collectionItem;
        private boolean addToBag;

        public CollectionEventItem(ProductDetails collectionItem, boolean addToBag) {
            this.collectionItem = collectionItem;
            this.addToBag = addToBag;
        }

        public ProductDetails getCollectionItem() {
            return collectionItem;
        }

        public boolean isAddToBag() {
            return addToBag;
        }

        public void setAddToBag(boolean addToBag) {
            this.addToBag = addToBag;
        }

        public void setCollectionItem(ProductDetails collectionItem) {
            this.collectionItem = collectionItem;
        }
    }

    // endregion
}
