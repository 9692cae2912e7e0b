package account.login

import kotlinx.coroutines.CoroutineScope

/** Back button click, with the scope and block to run for it. */
data class BackClicked(val coroutineScope: CoroutineScope, val block: suspend CoroutineScope.() -> Unit)
