/*
 * Selection control a bundle product shows, chosen by BundleProduct from its variants.
 */
package com.norralix.android.shop.productdetails.model

enum class BundleProductType {
    COLOUR, SIZE, ADD_TO_BAG
}
