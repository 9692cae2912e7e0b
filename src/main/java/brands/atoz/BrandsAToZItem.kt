/*
 * Rows of the A to Z list: a section heading or one brand.
 */
package brands.atoz

import com.norralix.android.shop.brands.model.BrandData

sealed interface BrandsAToZItem {
    data class Header(val title: String) : BrandsAToZItem
    data class Brand(val brand: BrandData) : BrandsAToZItem
}
