package app.productdetails

/** Stands for the ratings row among the other-info sections. */
object RatingsMarker

/** Stands for the Norralix+ row among the other-info sections. */
object NorralixPlusMarker
