package app.productdetails

/** Brands whose product details page shows their own logo row. */
enum class SpecialBrandType {
    CHANEL,
    DIOR,
}
