/*
 * Holds one composable lambda instance, keyed -2122996730, untracked and built from
 * ComposeLambda3(5), and returns it cast to a composable that takes a callback.
 */
package toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import basket.composable.ComposeLambda3

internal object ComposeLambdaHolder {

    val composableLambda = composableLambdaInstance(-2122996730, false, ComposeLambda3(5))


    @Suppress("UNCHECKED_CAST")
    fun `getLambda$_2122996730$Norralix_release`(): Function3<() -> Unit, Composer, Int, Unit> {
        return composableLambda as Function3<() -> Unit, Composer, Int, Unit>
    }

}
