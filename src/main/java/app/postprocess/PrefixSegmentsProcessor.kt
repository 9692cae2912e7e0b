/*
 * Splits the input on "->" and rejoins every segment unchanged, returning the same text.
 */
package app.postprocess

class PrefixSegmentsProcessor : PostProcessor {

    override fun process(input: String): String {
        val segments = input.split("->")
        return segments.joinToString("->") { seg ->
            seg
        }
    }
}
