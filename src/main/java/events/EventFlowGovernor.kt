package events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Routes work passed to [enqueue] through an async queue so that it is executed one by one,
 * in the order it was enqueued. Each piece of work is preceded by [awaitBeforeStart].
 */
class EventFlowGovernor(
    private val flow: MutableSharedFlow<suspend () -> Unit> = MutableSharedFlow(extraBufferCapacity = Integer.MAX_VALUE),
    private val scope: CoroutineScope,
    private val awaitBeforeStart: suspend () -> Unit = {},
) {
    init {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
        flow.onEach {
            // Runs before every body. onEach handles one item at a time, so the next body waits
            // for this one.
            awaitBeforeStart()
            it()
        }.collect()
        }
    }

    fun enqueue(body: suspend () -> Unit) {
        // Emitting from a launched coroutine keeps enqueue non-blocking. The huge extra buffer
        // means emit does not wait for the collector.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { flow.emit(body) }
    }
}
