/*
 * Holds a collection product with its chosen variant and colour, either of which may be unset.
 */
package com.norralix.android.shop.productdetails.model

class CollectionBasketItem(

    var collectionItem: ProductDetails,
    var selectedVariant: Variant?,
    var selectedColour: Colour?
)
