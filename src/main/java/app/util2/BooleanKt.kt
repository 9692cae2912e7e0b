/*
 * Boolean helpers: null defaults, and then, which runs the lambda only when true and otherwise
 * gives null.
 */
@file:JvmName("BooleanKt")

package app.util2

fun Boolean?.orFalse(): Boolean {
	return this ?: false
}

fun Boolean?.orTrue(): Boolean {
	return this ?: true
}

infix fun <T> Boolean.then(param: () -> T?): T? {
	return if (this) {
		param()
	} else null
}
