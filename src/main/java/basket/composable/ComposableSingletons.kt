/*
 * Keeps five composable lambdas as single shared instances, each built once when the object is
 * first used, with a fixed group key and a body object picked by an index. Three of them are also
 * handed out through getters that cast the stored instance to the function shape its caller
 * invokes, so every caller gets the same object.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.a3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletons {
    /**
     * The number is the key composableLambdaInstance uses for the lambda's group, and the false
     * flag creates each instance untracked.
     */
    val lambdaSlot1: ComposableLambda =
        composableLambdaInstance(1913231250, false, a3_2(2))

    val lambdaSlot2: ComposableLambda =
        composableLambdaInstance(-1389684327, false, AnimatedContentLambda(0))

    val lambdaSlot3: ComposableLambda =
        composableLambdaInstance(734467337, false, DialogContentLambda(0))

    val lambdaSlot4: ComposableLambda =
        composableLambdaInstance(613429584, false, ComposeLambda3(0))

    val lambdaSlot5: ComposableLambda =
        composableLambdaInstance(-2097812028, false, SharedLambda(1))

    fun `getLambda$_1389684327$Norralix_release`(): Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        lambdaSlot2 as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    fun `getLambda$_2097812028$Norralix_release`(): Function2<Composer, Int, Unit> =
        lambdaSlot5 as Function2<Composer, Int, Unit>

    fun `getLambda$613429584$Norralix_release`(): Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        lambdaSlot4 as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
