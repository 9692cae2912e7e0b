package views.composable

/** What a standard module card body shows: everything, or only its call to action. */
enum class StandardModuleCardMode {
    ALL,
    CTA_ONLY
}
