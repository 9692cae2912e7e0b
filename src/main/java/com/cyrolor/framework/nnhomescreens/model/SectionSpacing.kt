package com.cyrolor.framework.nnhomescreens.model

import app.util2.dpToPx
import com.fasterxml.jackson.annotation.JsonProperty

data class SectionSpacing(
        // values are in dp, converted to pixels when read
        @JsonProperty("left")
        private val leftDp: Int = 0,
        @JsonProperty("top")
        private val topDp: Int = 0,
        @JsonProperty("right")
        private val rightDp: Int = 0,
        @JsonProperty("bottom")
        private val bottomDp: Int = 0
) {
    companion object {
        /**
         * Shared all-zero spacing; it equals a default-constructed SectionSpacing because data
         * class equality compares the dp fields.
         */
        val ZeroSpacing = SectionSpacing(
                leftDp = 0, topDp = 0, rightDp = 0, bottomDp = 0
        )
    }

    // Spacing in pixels, converted from the dp values on each access
    val left get() = dpToPx(leftDp)
    val top get() = dpToPx(topDp)
    val right get() = dpToPx(rightDp)
    val bottom get() = dpToPx(bottomDp)
}
