package shop.productdetails.composable

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which writes each emitted [Int] value into the [MutableIntState] parameter.
 *
 * @param state the [MutableIntState] instance to write the emitted int value into.
 */
class IntStateEmitter(
    private val state: MutableIntState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Each emission overwrites the state, so readers only ever see the latest value.
        state.intValue = value
    }
}
