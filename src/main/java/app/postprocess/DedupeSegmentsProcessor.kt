package app.postprocess

class DedupeSegmentsProcessor : PostProcessor {

    override fun process(input: String): String {
        val segments = input.split("->")
        val seen = LinkedHashSet<String>()
        val keptReversed = ArrayList<String>()

        // Walk from the end so the last occurrence of each key (text before '[') is kept
        for (seg in segments.asReversed()) {
            // For "a[1]->b->a[2]" the keys are a, b, a, so the result is "b->a[2]".
            val dedupeKey = seg.substringBefore('[')
            if (dedupeKey !in seen) {
                seen += dedupeKey
                keptReversed += seg
            }
        }
        return keptReversed.asReversed()
            .joinToString("->")
    }
}
