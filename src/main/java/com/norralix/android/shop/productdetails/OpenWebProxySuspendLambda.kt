package com.norralix.android.shop.productdetails

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.checkout.model.ProxyResponse

/**
 * Resolves [url] through the web proxy while showing the loading state.
 *
 * A successful response with a non-empty action sends `PerformAction` with that action;
 * an empty action or a failure sends `ShowWebProxyError`.
 */
internal suspend fun ProductDetailsViewModel.openWebProxySuspend(url: String) {
    setLoadingState(true)

    val nextEvent = when (val response = webProxyUseCase(url)) {
        is SyncResponse.Success -> {
            val des = (response.response as ProxyResponse).action
            // A null action and an empty action are both treated as an error.
            if (!des.isNullOrEmpty()) {
                ProductDetailsEvent.PerformAction(des)
            } else {
                ProductDetailsEvent.ShowWebProxyError
            }

        }
        is SyncResponse.Failure -> ProductDetailsEvent.ShowWebProxyError
    }

    actionChannel.trySend(nextEvent)
    // Loading is cleared on both outcomes, after the event has been queued.
    setLoadingState(false)
}
