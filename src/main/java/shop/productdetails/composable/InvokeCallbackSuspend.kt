package shop.productdetails.composable

/**
 * Invokes the given callback from a suspending context.
 */
suspend fun invokeCallbackSuspend(callback: () -> Unit) {
    // Runs the callback directly on the calling coroutine; nothing here suspends.
    callback()
}
