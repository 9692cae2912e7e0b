/*
 * Creates two composable lambdas once, when the object is first loaded, so every caller shares the
 * same instances instead of building new ones on each composition.
 */
package views.composable

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.homescreen.ComposableSpacerLambda
import basket.composable.ComposeLambda3

// Holds composable lambdas that are created once and shared.
internal object ComposableSingletons3 {
	/**
	 * The false argument is the tracked flag, so this instance is created untracked.
	 */
	val lambdaFirst: ComposableLambda = composableLambdaInstance(
		-2087290540,
		false,
		ComposableSpacerLambda(5)
	)
	val lambdaSecond: ComposableLambda = composableLambdaInstance(
		-1813413301,
		false,
		ComposeLambda3(3)
	)
}
