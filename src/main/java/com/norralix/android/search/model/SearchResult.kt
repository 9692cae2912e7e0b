/*
 * Wraps raw search JSON in a JSONObject and derives typed views of it once, at construction. These
 * views are a product list, a category tree, an action, page data and three flags that tell which
 * kind of result it is. The constructor is private, so createSearchResult is the way in.
 */
package com.norralix.android.search.model

import app.util2.orZero
import app.util2.then

import lib.app.core.logging.ErrorLogger

import json.JsonHelper

import com.fasterxml.jackson.databind.type.TypeFactory
import com.norralix.android.shop.categories.model.Tree
import com.norralix.android.shop.productlist.model.ProductList

import org.json.JSONException
import org.json.JSONObject

/**
 * Data used for results from search
 */
class SearchResult private constructor(json: String? = null) : JSONObject(json ?: "") {
    
    /**
     * This initializer runs before the init block. It maps the whole object, re-serialized, onto
     * ProductList.
     */
    val productList: ProductList = JsonHelper.`object`(toString(), ProductList::class.java)
    val action: String
    val tree: Tree?
    val pageName: String
    val path: String
    val dataLayer: Map<String, String>?
    val isProductList: Boolean
    val isAction: Boolean
    val isTree: Boolean
    
    init {
        
        action = optString("Action")
        // A "Shop" key means the whole object is the tree. Otherwise the "tree" key's string is
        // parsed as a tree.
        tree = when {
            has("Shop") -> JsonHelper.`object`(this.toString(), Tree::class.java)
            has("tree") -> JsonHelper.`object`(this.optString("tree"), Tree::class.java)
            else -> null
        }
        pageName = optString("cm_pagename")
        path = optString("Path")
        dataLayer = has("dataLayer").then {
            // Builds a String-to-String map type so that Jackson decodes the dataLayer string with
            // typed keys and values.
            TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java).let {
                JsonHelper.jackson.readValue<Map<String, String>>(optString("dataLayer"), it).toMutableMap()
            }
        }
        
        // optJSONArray gives null when "Products" is missing or is not an array. So, for example,
        // a two-element array yields true and an empty one false.
        isProductList = optJSONArray("Products")?.length().orZero() > 0
        isAction = action.isNotEmpty()
        isTree = (opt("Shop") != null || opt("tree") != null)
    }

    companion object {
        
        /**
         * Only a JSONException is caught here. It is logged, and null is returned in place of a
         * result.
         */
        fun createSearchResult(json: String): SearchResult? {
            return try {
                SearchResult(json)
            } catch (e: JSONException) {
                ErrorLogger.logger.logException(e)
                null
            }
        }
    }
}
