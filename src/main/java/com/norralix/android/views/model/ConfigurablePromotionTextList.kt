package com.norralix.android.views.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore

/**
 * Object model for the promotion bar.
 *
 * @property entries The [ConfigurablePromotionTextSettings]
 */
data class ConfigurablePromotionTextList(
    @param:JsonProperty("entries") val entries: List<ConfigurablePromotionTextSettings> = emptyList()) {

    /**
     * Used to get the currently active [ConfigurablePromotionTextSettings] that represents the active promotion banner.
     *
     * @return The currently active [ConfigurablePromotionTextSettings].
     */
    fun getCurrentSetting() = ContentFilterStore.getInstance().filterContent(entries).firstOrNull()
}
