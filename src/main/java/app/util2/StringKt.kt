/*
 * Hex digests and JSON escaping; null input gives an empty string.
 */
package app.util2

import java.security.MessageDigest
import org.json.JSONObject

/**
 * @param algorithm "MD5" or "SHA-256"
 */
fun digest2(algorithm: String?, value: String?): String {
	return value?.let { str ->
		MessageDigest.getInstance(algorithm)
			.digest(str.toByteArray(Charsets.UTF_8))
			.fold("", { str, it -> str + "%02x".format(it) })
	}.orEmpty()
}

fun String?.jsonEncode(): String {
	return this
		?.takeIf { it.isNotEmpty() }
		?.let { str ->
			JSONObject.quote(str).let { quotedStr ->
				quotedStr.substring(1, quotedStr.length - 1)
			}
		}
		.orEmpty()
}

fun String?.toMD5(): String {
	return digest2("MD5", this)
}

fun String?.toSHA256(): String {
	return digest2("SHA-256", this)
}
