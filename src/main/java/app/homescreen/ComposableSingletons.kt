/*
 * Holds each shared homescreen lambda as one object, created once, and each forwards its receiver
 * to a numbered variant of a content class.
 */
package app.homescreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.components.ComposableContentLambda
import basket.composable.ComposableSingletonLambda

/** Composable lambdas shared by the homescreen */
object ComposableSingletons {

    /**
     * Centered progress spinner, variant 0 of ComposableLambdaBlock.
     */
    internal val lambda1655748298: @Composable BoxScope.() -> Unit = { ComposableLambdaBlock(0)(this) }

    internal val lambda1343053252: @Composable LazyItemScope.() -> Unit = { ComposableContentLambda(1)(this) }

    internal val lambda1515757766: @Composable BoxScope.() -> Unit = { ComposableSingletonLambda(1)(this) }

    /**
     * Full-width box one dp tall.
     */
    internal val spacerLambda527259384: @Composable LazyItemScope.() -> Unit = { ComposableSpacerLambda(0)(this) }
}
