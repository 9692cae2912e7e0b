/*
 * Maps one row of recently_viewed, with each property bound to the column named in its annotation.
 * The secondary constructor builds a row from a ProductDetails plus separately supplied price
 * strings and an image id, so callers need not fill every column by hand.
 */
package com.norralix.android.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norralix.android.shop.productdetails.model.ProductDetails

/**
 * id defaults to 0, which autoGenerate treats as unset, so SQLite assigns the next key on insert.
 * Nullable properties correspond to the columns created without NOT NULL.
 */
@Entity(tableName = "recently_viewed")
data class RecentlyViewedDatabaseItem(

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "product_id")
    val sku: String?,

    @ColumnInfo(name = "part_number")
    val partNumber: String,

    @ColumnInfo(name = "product_brand")
    val brand: String,

    @ColumnInfo(name = "product_sub_brand")
    val subBrand: String? = null,

    @ColumnInfo(name = "product_price")
    val price: String,

    @ColumnInfo(name = "product_was_price")
    val wasPrice: String? = null,

    @ColumnInfo(name = "product_was_was_price")
    val wasWasPrice: String? = null,

    @ColumnInfo(name = "product_name")
    val name: String,

    @ColumnInfo(name = "more_colours")
    val hasMoreColours: Boolean,

    @ColumnInfo(name = "product_flag")
    val displayFlag: String?,

    @ColumnInfo(name = "product_project_earth_flag")
    val projectEarthFlag: String? = null,

    @ColumnInfo(name = "image_id")
    val imageId: String
) {

    /**
     * A null price becomes "" to satisfy its NOT NULL column, and wasPrice and wasWasPrice also
     * become "" rather than null, so rows built here never store null in those two columns.
     * projectEarthFlag keeps its null default, and the name becomes, for example, "Acme Shirt" for
     * subBrand "Acme", but stays "Shirt" when subBrand is "".
     */
    constructor(product: ProductDetails, hasMoreColours: Boolean, price: String?, wasPrice: String?, wasWasPrice: String?, imageId: String) : this(

        sku = product.productIdFH,
        partNumber = product.partNumber,

        brand = product.brand,
        subBrand = product.subBrand,

        price = price ?: "",
        wasPrice = wasPrice ?: "",
        wasWasPrice = wasWasPrice ?: "",

        // Prefix the name with the sub-brand when there is a non-empty one
        name = product.subBrand?.takeIf { it.isNotEmpty() }?.let { "$it ${product.name}" } ?: product.name,

        hasMoreColours = hasMoreColours,

        displayFlag = product.displayFlag,

        imageId = imageId
    )
}
