/*
 * Declares a single string-to-string step that postProcess chains in sequence.
 */
package app.postprocess

interface PostProcessor {
    fun process(input: String): String
}
