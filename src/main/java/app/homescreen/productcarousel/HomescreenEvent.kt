/*
 * Wraps a home-screen callback or a bare click as one sealed event.
 */
package app.homescreen.productcarousel

sealed interface HomescreenEvent {
    data class HomeScreenCallback(val homeScreenCallback: com.norralix.android.homescreen.HomescreenEvent) : HomescreenEvent
    data object OnClickCallback : HomescreenEvent
}
