package app.attributes

/**
 * In applySanitizers, a null result stops the chain and later sanitizers are not run.
 */
interface Sanitizer {

    /**
     * implementors should return an sanitized attribute or null if the
     * attribute should be discarded
     */
    fun sanitize(attribute: JsonAttribute): JsonAttribute?
}
