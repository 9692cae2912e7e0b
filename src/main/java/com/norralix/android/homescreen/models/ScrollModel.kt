/*
 * Jackson-mapped model for scroll-style modules: a title, two buttons and a list of items. Each
 * text comes as a raw value plus a key, and the accessor functions pass both to NNSettingsString.
 * Reading list runs the items through ContentFilterStore.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import settings.NNSettingsString

class ScrollModel {

    @JsonProperty("title") val title: String = ""
    @JsonProperty("titleKey") val titleKey: String = ""
    @JsonProperty("buttonTitle") val buttonTitle: String = ""
    @JsonProperty("buttonTitleKey") val buttonTitleKey: String = ""
    @JsonProperty("buttonAction") val buttonAction: String = ""
    @JsonProperty("secondaryButtonTitle") val secondaryButtonTitle: String = ""
    @JsonProperty("secondaryButtonTitleKey") val secondaryButtonTitleKey: String = ""
    @JsonProperty("secondaryButtonAction") val secondaryButtonAction: String = ""

    /**
     * Defaults to an empty list when the JSON has no "list". The getter filters on every read, so
     * two reads give two separate filter passes, each made against the store's state at that
     * moment.
     */
    @JsonProperty("list") val list: List<Item> = ArrayList()
        get()  {
            return ContentFilterStore.getInstance().filterContent(field)
        }


    /**
     * The property title holds the raw JSON value. This function instead passes titleKey together
     * with title to NNSettingsString.
     */
    fun title(): String { return NNSettingsString(titleKey, title) }
    fun buttonTitle(): String { return NNSettingsString(buttonTitleKey, buttonTitle) }
    /**
     * Returns the raw action unchanged; no settings lookup is made, unlike the title accessors.
     */
    fun buttonAction() : String { return buttonAction }

    fun secondaryButtonTitle(): String { return NNSettingsString(secondaryButtonTitleKey, secondaryButtonTitle) }
    fun secondaryButtonAction() : String { return secondaryButtonAction }

    /**
     * Extending FilterableContent is what lets these items pass through ContentFilterStore in
     * the list getter.
     */
    class Item : FilterableContent() {

        @JsonProperty("imageURL") val imageURL: String = ""
        @JsonProperty("action") val action: String = ""
        @JsonProperty("title") val title: String = ""
        @JsonProperty("titleKey") val titleKey: String = ""


        fun action(): String {
            return action
        }

        fun title(): String {
            return NNSettingsString(titleKey, title)
        }
    }
}
