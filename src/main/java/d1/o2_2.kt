@file:JvmName("o2_2")

package d1

/**
 * Creates a snapshot-backed [MutableFloatState] from [value].
 */
public fun mutableFloatStateOf(value: kotlin.Float): MutableFloatState = createSnapshotMutableFloatState(value)
