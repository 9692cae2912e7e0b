/*
 * Holds three composable lambdas, each with a ColumnScope receiver and an empty body, that draw
 * nothing. Each is built once with a fixed key and tracked set to false. Each is exposed through a
 * getter that casts it to a @Composable ColumnScope.() -> Unit. Because the lambdas live in an
 * object, every caller shares the same instance instead of creating a new one on each composition.
 */
package app.carousel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object HomescreenComposableSingletons {
    private val lambda1 = composableLambdaInstance(
        key = -481822306,
        tracked = false,
        block = { _: ColumnScope, _: Composer, _: Int -> }
    )

    internal val `lambda$-481822306`: @Composable ColumnScope.() -> Unit get() = lambda1 as @Composable ColumnScope.() -> Unit

    private val lambda2 = composableLambdaInstance(
        key = 2127245055,
        tracked = false,
        block = { _: ColumnScope, _: Composer, _: Int -> }
    )

    internal val `lambda$2127245055`: @Composable ColumnScope.() -> Unit get() = lambda2 as @Composable ColumnScope.() -> Unit

    private val lambda3 = composableLambdaInstance(
        key = -876520203,
        tracked = false,
        block = { _: ColumnScope, _: Composer, _: Int -> }
    )

    internal val `lambda$-876520203`: @Composable ColumnScope.() -> Unit get() = lambda3 as @Composable ColumnScope.() -> Unit
}
