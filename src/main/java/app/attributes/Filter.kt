package app.attributes

/**
 * A filter only keeps or drops an attribute; unlike a Sanitizer it cannot change one.
 */
interface Filter {

    /**
     * implementors should return *true* if the attribute can pass the filter and hence
     * should be *kept* or *false* if the attribute should *fail* the filter
     */
    fun shouldKeep(attribute: JsonAttribute): Boolean
}
