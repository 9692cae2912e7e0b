package com.cyrolor.framework.nnfilters.filters.model

/**
 * A result whose items the filters work on.
 */
abstract class FilterableList {
    abstract val productList: List<BaseFilterable>
}
