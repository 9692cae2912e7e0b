/*
 * Adapts the view model's player release to Compose's disposable-effect cleanup by calling
 * releasePlayer when the effect is disposed.
 */
package app.homescreen.modules

import androidx.compose.runtime.DisposableEffectResult

internal class ReleasePlayerEffect(private val viewModel: VideoModuleViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.releasePlayer()
    }
}
