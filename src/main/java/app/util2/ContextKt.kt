package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat

fun Context.color(colorResId: Int): Int {
	return ContextCompat.getColor(this, colorResId)
}

/**
 * If no clipboard service is available, nothing is copied and no error is raised.
 */
fun Context.copyToClipboard(content: String, label:String) {
	// Gets a handle to the clipboard service.
	val clipboard: ClipboardManager? =
		ContextCompat.getSystemService(
			this,
			ClipboardManager::class.java
		)

	// Creates a new text clip to put on the clipboard
	val clip: ClipData = ClipData.newPlainText(label, content)

	// Set the clipboard's primary clip.
	clipboard?.setPrimaryClip(clip)
}

fun Context.isDebuggable(): Boolean {
	// Infix and binds tighter than !=, so this tests only the debuggable bit.
	return 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
}

fun Context.jsonFileDir(fileName: String): String {
	// This only builds the path and does not create json_cache.
	return filesDir.absolutePath + "/json_cache/" + fileName
}
