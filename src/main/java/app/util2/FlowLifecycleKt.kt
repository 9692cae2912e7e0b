/*
 * Forwards each flow value to receiver, tied to a lifecycle; the Activity overload passes its own
 * lifecycle and lifecycleScope.
 */
package app.util2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun <T> AppCompatActivity.observeFlow(emitter: Flow<T>, receiver: (T) -> Unit) {
	observeFlowWithLifecycle(this.lifecycle, this.lifecycleScope, emitter, receiver)
}

fun <T> observeFlowWithLifecycle(
	lifecycle: Lifecycle,
	lifecycleScope: CoroutineScope,
	emitter: Flow<T>,
	receiver: (T) -> Unit
) {
	emitter
		.flowWithLifecycle(lifecycle)
		.onEach {
			receiver.invoke(it)
		}
		.launchIn(lifecycleScope)
}
