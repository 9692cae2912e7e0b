/*
 * Fetches wishlist boards after raising isLoading in _stateFlow; a failure lowers isLoading here,
 * while a success goes to handleFetchWishlistBoardSuccess.
 */
package com.norralix.android.wishlist

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import kotlinx.coroutines.flow.update

suspend fun WishlistManager.fetchWishlistBoardsCoroutine() {

    _stateFlow.update { it.copy(isLoading = true) }

    when (val response = remoteService.fetchWishlistBoards()) {
        is SyncResponse.Success -> handleFetchWishlistBoardSuccess(response)
        is SyncResponse.Failure -> _stateFlow.update { it.copy(isLoading = false) }
    }
}
