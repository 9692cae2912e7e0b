package requests

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The scope that RequestBuilder.go() launches in: on the main thread (the request itself runs on
 * Dispatchers.IO inside AbstractRequest.sync), so listeners are called where views may be touched.
 * A failed job does not cancel the others.
 */
class TimedScope(name: Name) : CoroutineScope {
    enum class Name { INTERACTIVE, BACKGROUND }

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main + CoroutineName(name.name)
}
