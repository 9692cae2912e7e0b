package app.productdetails

/** Which variant picker a selection sheet shows. */
enum class VariantSelectionType {
    COLOUR,
    SIZE,
}
