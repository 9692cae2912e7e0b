package app.compose

// The first constructor argument is not used.
class ListGridLineSizes(@Suppress("UNUSED_PARAMETER") ignored: Int, @JvmField val sizes: List<Int>) : GridLineSizes {
    override val lineItemCount: Int get() = sizes.size
    override fun getMainAxisSize(line: Int): Int {
        // Throws IndexOutOfBoundsException when line is outside 0 until lineItemCount.
        return sizes[line]
    }
}
