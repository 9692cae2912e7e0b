/*
 * Abstracts a suspending source of product list page content, possibly null.
 */
package app.productlist

import com.norralix.android.shop.productlist.model.ProductListPageContent

interface ProductListPageContentRepository {

    suspend fun getContent(): ProductListPageContent?
}
