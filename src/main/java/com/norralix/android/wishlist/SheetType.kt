/*
 * Sealed set of three sheet kinds, so a `when` over it can be exhaustive; only SingleVariantType
 * carries an EntryEnum.
 */
package com.norralix.android.wishlist

import app.wishlist.EntryEnum

sealed interface SheetType {
    data object SingleSkuProduct : SheetType
    data class SingleVariantType(val singleVariantType: EntryEnum) : SheetType
    data object MultiVariantType : SheetType
}
