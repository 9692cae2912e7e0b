/*
 * Branches on a SyncResponse: fold maps either variant to one value, while onSuccess and onFailure
 * run an action only for their variant and return the same response, so they can be chained.
 */
@file:JvmName("SyncResponseKt")

package com.cyrolor.framework.nnnetwork.network.model

inline fun <R, T> SyncResponse<T>.fold(
        onSuccess: (value: T) -> R,
        onFailure: (exception: Throwable) -> R
): R {
    // Exhaustive without else since SyncResponse is sealed.
    return when (this) {
        is SyncResponse.Success -> onSuccess(response)
        is SyncResponse.Failure -> onFailure(exception)
    }
}

inline fun <T> SyncResponse<T>.onSuccess(action: (value: SyncResponse.Success<T>) -> Unit): SyncResponse<T> {
    if(this is SyncResponse.Success) {
        action(this)
    }

    return this
}

inline fun <T> SyncResponse<T>.onFailure(action: (exception: SyncResponse.Failure) -> Unit): SyncResponse<T> {
    if(this is SyncResponse.Failure) {
        action(this)
    }

    return this
}
