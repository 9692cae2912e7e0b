/*
 * Holds two composable lambdas that are created once as static fields, both untracked, and exposes
 * each through a getter typed as a three-argument AnimatedVisibility content function.
 */
package productlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import basket.composable.ComposeLambda3
import app.homescreen.ComposableLambdaBlock

/** Cached composable lambda instances. */
object ProductListUiLambdas {

    /**
     * Created when the object is initialised and reused on every read, so the same instance is
     * shared across compositions.
     */
    @JvmField
    val firstLambda: ComposableLambda = composableLambdaInstance(-2131992505, false,
        ComposeLambda3(6)
    )

    @JvmField
    val secondLambda: ComposableLambda = composableLambdaInstance(1535071037, false,
        ComposableLambdaBlock(4)
    )

    /**
     * Casts without copying, so callers receive the very instance stored in firstLambda.
     */
    @Suppress("UNCHECKED_CAST")
    fun `getLambda$_2131992505$Norralix_release`(): Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit> =
        firstLambda as Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    fun `getLambda$1535071037$Norralix_release`(): Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit> =
        secondLambda as Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit>

}
