/*
 * Models one navigation drawer entry as read from JSON by Jackson, and works out its RecyclerView
 * adapter view type from cellType. The cellType string is compared with the string ids in
 * DrawerViewType and mapped to the matching int constant. Nested rows default to an empty list
 * when absent.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class Section(
        @JsonProperty("titleSettingKey") val titleSettingKey: String?,
        @JsonProperty("androidIcnNameOff") val androidIcnNameOff: String?,
        @JsonProperty("action") val action: String?,
        @JsonProperty("cellType") val cellType: String,
        @JsonProperty("showForLoggedIn") val showForLoggedIn: Boolean?,
        @JsonProperty("showForLoggedOut") val showForLoggedOut: Boolean?,
        @JsonProperty("showDownChevron") val showDownChevron: Boolean?,
        @JsonProperty("androidIcnNameOn") val androidIcnNameOn: String?,
        @JsonProperty("sortOrderLoggedIn") val sortOrderLoggedIn: Int,
        @JsonProperty("storeModeSortOrderLoggedIn") val storeModeSortOrderLoggedIn: Int,
        @JsonProperty("sortOrderLoggedOut") val sortOrderLoggedOut: Int?,
        @JsonProperty("storeModeSortOrderLoggedOut") val storeModeSortOrderLoggedOut: Int?,
        @JsonProperty("isStoreServices") val isStoreServices: Boolean = false,
        @JsonProperty("isStoreMaps") val isStoreMaps: Boolean = false,
        @JsonProperty("rows") val rows: List<DrawerRow> = listOf(),
        @JsonProperty("tealiumTag") val tealiumTag: String?
) : DrawerViewType {

    /**
     * Computed once when the object is built, so it stays fixed for the instance, and JsonIgnore
     * keeps it out of JSON. The match is exact and case-sensitive: "Divider" yields 5, while
     * "divider" or any string not listed falls through to DRAWER_ROW (1).
     */
    @JsonIgnore
    override val viewType: Int = when (cellType) {
        DrawerViewType.DRAWER_SECTION_HEADER_ID -> DrawerViewType.DRAWER_SECTION_HEADER
        DrawerViewType.DRAWER_SOCIAL_SECTION_ID -> DrawerViewType.DRAWER_SOCIAL_SECTION
        DrawerViewType.DRAWER_COUNTRY_SECTION_ID -> DrawerViewType.DRAWER_COUNTRY_SECTION
        DrawerViewType.DRAWER_STORE_MODE_SECTION_ID -> DrawerViewType.DRAWER_STORE_MODE_SECTION
        DrawerViewType.DRAWER_DIVIDER_SECTION_ID -> DrawerViewType.DRAWER_DIVIDER_SECTION
        DrawerViewType.DRAWER_LOGIN_SECTION_ID -> DrawerViewType.DRAWER_LOGIN_SECTION
        DrawerViewType.DRAWER_LOGOUT_SECTION_ID -> DrawerViewType.DRAWER_LOGOUT_SECTION
        else -> DrawerViewType.DRAWER_ROW
    }

    /**
     * Mutable UI state that starts false and is never read from JSON. Because it is declared in
     * the class body, it is left out of the data class equals, hashCode and copy.
     */
    @JsonIgnore
    var expanded: Boolean = false
}
