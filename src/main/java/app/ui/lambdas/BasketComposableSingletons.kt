/*
 * Holds one shared composable lambda, created with key -1262576730 and dispatcher kind 0, and
 * hands it out cast to a three-parameter function whose first argument that kind ignores.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object BasketComposableSingletons {
    val lambda_1262576730: ComposableLambda = composableLambdaInstance(
        -1262576730,
        false,
        ComposableLambdaDispatcher(0),
    )

    @Suppress("UNCHECKED_CAST")
    fun `getLambda$_1262576730$Norralix_release`(): (() -> Unit, Composer, Int) -> Unit
    {
        return lambda_1262576730 as (() -> Unit, Composer, Int) -> Unit
    }
}
