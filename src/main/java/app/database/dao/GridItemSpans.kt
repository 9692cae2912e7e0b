@file:JvmName("GridItemSpans")

package app.database.dao

import androidx.compose.foundation.lazy.grid.GridItemSpan

/**
 * A [GridItemSpan] of [span] columns, boxed, for Java callers that return it from a span lambda
 * (Java cannot box the inline class itself).
 */
fun boxedGridItemSpan(span: Int): Any = GridItemSpan(span)
