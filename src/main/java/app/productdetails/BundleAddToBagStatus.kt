package app.productdetails

/** Add-to-bag state of the bundles bottom sheet. */
enum class BundleAddToBagStatus {
    READY,
    DISABLED,
    LOADING,
    ADDING,
    ADDED,
    OOS,
}
