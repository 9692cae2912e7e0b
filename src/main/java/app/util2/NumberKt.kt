/*
 * Null-to-zero defaults for nullable Int, Float, Double and Long.
 */
@file:JvmName("NumberKt")

package app.util2

fun Int?.orZero(): Int {
	return this ?: 0
}

fun Float?.orZero(): Float {
	return this ?: 0f
}

fun Double?.orZero(): Double {
	return this ?: 0.0
}

fun Long?.orZero(): Long {
	return this ?: 0
}
