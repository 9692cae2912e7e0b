/*
 * Defines the home screen sections as a closed set: a Homescreen entry with its own title, and
 * three singleton sections whose toString returns their names.
 */
package app.carousel

sealed interface HomescreenSection {
    data class Homescreen(val title: String) : HomescreenSection
    data object YouMayAlsoLike : HomescreenSection {
        override fun toString(): String = "YouMayAlsoLike"
    }
    data object RenneMex : HomescreenSection {
        override fun toString(): String = "RenneMex"
    }
    data object RecentlyViewed : HomescreenSection {
        override fun toString(): String = "RecentlyViewed"
    }
}
