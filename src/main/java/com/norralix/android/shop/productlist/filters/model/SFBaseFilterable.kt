package com.norralix.android.shop.productlist.filters.model

import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable

open class SFBaseFilterable : BaseFilterable() {

    var listOprphanValues:HashMap<String,List<String>> = HashMap()

    fun getOrphanValue(key: String?, allowList: Boolean): Any? {
        val value = super.getOrphanValue(key)

        // fall back to the list values when allowed and no single value is stored
        return if(allowList && value.isNullOrEmpty())
            listOprphanValues[key]
        else
            value
    }

    /**
     * A null list is ignored, so any list already stored under the key stays in place.
     */
    fun setOrphanValue(key: String, value : List<String>?) {
        if (value != null) {
            listOprphanValues[key] = value
        }
    }

}
