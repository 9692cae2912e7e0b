package d1

import kotlinx.coroutines.channels.SendChannel

/**
 * Holds the current manager and forwards watch and cancellation calls to it.
 */
internal class o3_2 {
    @JvmField
    var a: p3_2? = l3_2()

    /**
     * Runs [block] through the current manager with channel [w], first promoting an [l3_2]
     * manager that is already subscribed to a different channel.
     *
     * @throws [IllegalStateException] if [dispose] has been called
     */
    internal fun <T> runAndWatch(w: SendChannel<Unit>, block: () -> T): T {
        check(a != null) { "Called runAndWatch on a manager that has been disposed of" }
        val currentDelegate = a
        if (
            currentDelegate is l3_2 &&
            currentDelegate.subscribedChannel.let { it != null && it != w }
        ) {
            // Promotion happens only when the l3_2 already has a different channel. For the same
            // channel, or for no channel yet, the delegate is kept.
            a = currentDelegate.promote()
        }
        return a!!.runAndWatch(w, block)
    }

    internal fun reportSnapshotFlowCancellation(w: SendChannel<Unit>) {
        // After dispose, a cancellation report is silently ignored.
        a?.reportSnapshotFlowCancellation(w)
    }

    /**
     * Disposes the current manager.
     * It's an error to call [runAndWatch] after calling [dispose].
     *
     * @throws [IllegalStateException] if [dispose] has already been called
     */
    fun dispose() {
        check(a != null) { "Called dispose on a manager that has been disposed of" }
        a!!.dispose()
        // A null delegate is the disposed marker that the checks above test.
        a = null
    }
}
