package app.productdetails

/** Outcome of adding a Norralix+ subscription to the bag, paired with the tier it concerns. */
enum class NorralixPlusAddToBagStatus {
    READY,
    ADDING,
    ADDED,
    ALREADY_SUBSCRIBED_ERROR,
    ALREADY_IN_BASKET_ERROR,
}
