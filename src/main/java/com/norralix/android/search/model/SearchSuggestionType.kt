/*
 * Suggestion types, each with an identifier taken from NNSettingsString once, when the enum is
 * first initialised.
 */
package com.norralix.android.search.model

import settings.NNSettingsString

enum class SearchSuggestionType(val identifier: String) {
    BRANDS(NNSettingsString("TealiumSearchSuggestionTypeBrands")),
    CATEGORY(NNSettingsString("TealiumSearchSuggestionTypeCategory")),
    KEYWORD(NNSettingsString("TealiumSearchSuggestionTypeKeyword"));

    companion object {
        /**
         * Returns the first entry whose identifier matches exactly, or null.
         */
        fun getType(identifier: String): SearchSuggestionType? {
            return entries.find { identifier == it.identifier }
        }
    }
}
