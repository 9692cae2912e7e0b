/*
 * Wraps a search action in one of three parcelable variants, each handing its own field up as the
 * shared value string.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Callers can read value without checking the subtype.
 */
sealed class SearchActionValue(val value: String) : Parcelable {

    @Parcelize data class Category(val category: String): SearchActionValue(value = category), Parcelable
    @Parcelize data class Brand(val brandSeoKey: String): SearchActionValue(value = brandSeoKey), Parcelable
    @Parcelize data class PageException(val exceptionValue: String): SearchActionValue(value = exceptionValue), Parcelable
}
