/*
 * Maps an l0_2 to a LayoutKind by matching regexes against its toString text, and returns null
 * when nothing matches. A $nameMeasurePolicy$ token is tried first, with rowColumn settled by an
 * orientation value. Otherwise the first word ending in MeasurePolicy loses that suffix and is
 * matched, with RowColumn settled by a looser orientation pattern.
 */
package app.postprocess

import s2.l0_2

fun l0_2.getTypeFromMeasurePolicy(): LayoutKind? {
    // A throwing toString yields null instead of propagating the exception.
    val s = runCatching { toString() }.getOrNull() ?: return null
    if (s.contains("createMeasurePolicy")) return null

    measurePolicyRegex.find(s)?.groupValues?.getOrNull(1)?.takeIf { it.isNotBlank() }
        ?.let { name ->
            if (name == "rowColumn") {
                val orientation = orientationRegex.find(s)?.groupValues?.getOrNull(1)
                // Any other orientation falls through to the name-based matching below.
                when (orientation) {
                    "Horizontal" -> return LayoutKind.ROW
                    "Vertical" -> return LayoutKind.COLUMN
                }
            } else {
                when (name.replaceFirstChar { it.uppercaseChar() }.uppercase()) {
                    "ROW" -> return LayoutKind.ROW
                    "COLUMN" -> return LayoutKind.COLUMN
                    "BOX" -> return LayoutKind.BOX
                }
            }
        }

    // For example, "RowMeasurePolicy" becomes "Row", which the final when turns into ROW.
    val name = measurePolicyNameRegex.find(s)?.groupValues?.getOrNull(1)?.removeSuffix("MeasurePolicy")

    if (name == "RowColumn") {
        val orientation = orientationLooseRegex.find(s)?.groupValues?.getOrNull(1)
        when (orientation) {
            "Horizontal" -> return LayoutKind.ROW
            "Vertical" -> return LayoutKind.COLUMN
        }
    }

    return when (name?.uppercase()) {
        "ROW" -> LayoutKind.ROW
        "COLUMN" -> LayoutKind.COLUMN
        "BOX" -> LayoutKind.BOX
        else -> null
    }
}

val measurePolicyRegex = Regex("""\$(\w+)MeasurePolicy\$""")
val orientationRegex = Regex("""orientation\s*=\s*(\w+)""")
val measurePolicyNameRegex = Regex("""(?:\W|^)(\w*MeasurePolicy)\b""")
/**
 * The =* also accepts zero equals signs, as in "orientation Vertical".
 */
val orientationLooseRegex = Regex("""orientation\s*=*\s*(\w+)""")
