/*
 * Resolves a proxy URL through the view model's use case while the spinner shows, then sends one
 * event: PerformAction with the returned action, or ShowWebProxyError on failure.
 */
package com.norralix.android.rewards

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse

suspend fun openWebProxyCoroutine(viewModel: RewardsViewModel, proxyUrl: String) {
    viewModel.toggleSpinner(true)
    when (val webProxyResponse = viewModel.webProxyUseCase(proxyUrl)) {
        is SyncResponse.Success -> {
            // A null or empty action counts as an error, so PerformAction never gets an empty
            // string.
            viewModel.eventChannel.trySend(
                webProxyResponse.response.action.let { action ->
                    if (!action.isNullOrEmpty()) RewardsEvent.PerformAction(action) else RewardsEvent.ShowWebProxyError
                }
            )
        }

        is SyncResponse.Failure -> {
            viewModel.eventChannel.trySend(RewardsEvent.ShowWebProxyError)
        }
    }
    // The spinner is hidden only after the event has been queued, for both outcomes.
    viewModel.toggleSpinner(false)
}
