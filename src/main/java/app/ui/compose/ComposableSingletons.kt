/*
 * Holds composable lambda instances that are each created once, when the object initializes, under
 * a fixed key through composableLambdaInstance. Two of them are exposed through getters that cast
 * them to a five-parameter function type whose last two parameters are a Composer and an Int
 * change mask.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import m0.g_2
import q0.c_2
import s2.e0_2
import singletonlambdas.ComposableSingletonsLambda2

object ComposableSingletons {

    init {
        composableLambdaInstance(129995601, false, ComposableSingletonLambda())
    }

    @JvmField
    val secondaryLambdaInstance: ComposableLambda =
        composableLambdaInstance(636288403, false, ComposableSingletonsLambda1())

    @JvmField
    val defaultLambdaInstance: ComposableLambda =
        composableLambdaInstance(-1357803046, false, ComposableSingletonsLambda2(1))

    /**
     * The cast is unchecked, so a lambda whose real parameter list differs fails only when it is
     * invoked, not here.
     */
    @Suppress("UNCHECKED_CAST")
    val defaultLambda: (g_2, c_2, () -> e0_2, Composer, Int) -> Unit
        get() = defaultLambdaInstance as (g_2, c_2, () -> e0_2, Composer, Int) -> Unit

    @Suppress("UNCHECKED_CAST")
    val secondaryLambda: (g_2, c_2, () -> e0_2, Composer, Int) -> Unit
        get() = secondaryLambdaInstance as (g_2, c_2, () -> e0_2, Composer, Int) -> Unit
}
