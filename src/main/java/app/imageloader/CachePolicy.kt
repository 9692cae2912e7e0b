package app.imageloader

/** Cache policy of an image request, mapped onto Coil's own policy when the request is built. */
enum class CachePolicy {
    ENABLED,
    READ_ONLY,
    WRITE_ONLY,
    DISABLED,
}
