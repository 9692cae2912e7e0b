package app.categories

/** How a level of the category tree is laid out. */
enum class CategoryLayout {
    MAIN,
    STANDARD,
    IMAGES,
}
