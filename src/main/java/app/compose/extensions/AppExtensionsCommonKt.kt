@file:JvmName("AppExtensionsKt")
@file:JvmMultifileClass

package app.compose.extensions

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode
import kotlin.Lazy
import kotlin.lazy
import kotlin.sequences.flatMap

/**
 * The part of the common extension functions (facade AppExtensionsKt) that needs only Compose and
 * the Android framework; the request, context and currency helpers are in AppExtensionsKt.kt.
 */

// Compose

/** Same as "clickable {}" but without any click animation */
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    onLongClickLabel: String? = null,
    role: Role? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) = this.combinedClickable(
    enabled = enabled,
    indication = null,
    interactionSource = NoRippleInteractionSource(),
    onLongClick = onLongClick,
    onLongClickLabel = onLongClickLabel,
    onClick = onClick,
    onClickLabel = onClickLabel,
    role = role,
)

/** Same as "selectable {}" but without any click animation */
fun Modifier.noRippleSelectable(
    selected: Boolean,
    enabled: Boolean = true,
    role: Role = Role.RadioButton,
    onClick: () -> Unit
) = this.selectable(
    selected = selected,
    enabled = enabled,
    indication = null,
    interactionSource = NoRippleInteractionSource(),
    role = role,
    onClick = onClick
)

/** Same as "toggleable {}" but without any click animation */
fun Modifier.noRippleToggleable(
    value: Boolean,
    enabled: Boolean = true,
    role: Role = Role.Checkbox,
    onValueChange: (Boolean) -> Unit
) = this.toggleable(
    value = value,
    enabled = enabled,
    indication = null,
    interactionSource = NoRippleInteractionSource(),
    role = role,
    onValueChange = onValueChange
)

// Float, Double

/** Converts a Float type to CurrencyString format */
fun Float.toCurrencyString(): String {
    // Uses the default locale with no grouping: 1234.5f gives "1234.50".
    return String.format("%.2f", this)
}

// Int, Integer

/** Returns -1 for null Integers */
fun Int?.orNegative(): Int {
    // A real -1 cannot be told apart from null after this.
    return this ?: -1
}

/**
 * Certifies a URI's scheme.
 * If a scheme cannot be found, https is used by default.
 * If the String is empty or a URI cannot be built, the original String is returned.
 */
fun String.certifyUriScheme(): String? =
    takeIf { it.isNotEmpty() }?.let { urlString ->
        Uri.parse(urlString)
            ?.let { uri ->
                if (uri.scheme != null) null
                else if (uri.authority != null) uri.buildUpon().scheme("https").build().toString()
                else "https://$urlString"
            } ?: urlString
    } ?: this

// Android Framework

/** Converts seconds to milliseconds. */
fun Float.secondsToLongMillis() = (this * 1000).toLong()

/**
 * Uses overrideActivityTransition on API 34 and above, overridePendingTransition below.
 */
@Suppress("DEPRECATION")
fun Activity.overrideTransition(isOpen: Boolean, enterAnim: Int, exitAnim: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            if (!isOpen) Activity.OVERRIDE_TRANSITION_CLOSE else Activity.OVERRIDE_TRANSITION_OPEN,
            enterAnim,
            exitAnim
        )
    } else {
        // isOpen only matters on API 34 and above. Below that, this has to be called right after
        // startActivity or finish to take effect.
        overridePendingTransition(enterAnim, exitAnim)
    }
}

/**
 * Publishes [event] on the [EventBus], as a sticky event when [visibleForTesting] is true.
 */
fun postEvent(event: Any, visibleForTesting: Boolean = false) {
    // The bus holds on to a sticky event, so subscribers that register later still receive the
    // last one posted.
    if (visibleForTesting) {
        EventBus.getDefault().postSticky(event)
    } else {
        EventBus.getDefault().post(event)
    }
}

/** Publishes this object on the [EventBus] (not sticky). */
fun Any.postEvent() {
    EventBus.getDefault().post(this)
}

/**
 * NONE skips synchronisation, so the binding must only be read from the main thread, after the
 * activity has its layoutInflater.
 */
fun <T : ViewBinding> Activity.viewBinding(bind: (LayoutInflater) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    bind(layoutInflater)
}

fun String.stripWhiteSpace(): String {
    // Only the plain space character is removed; tabs and newlines stay.
    return replace(" ", "")
}

/**
 * Values of repeated keys are kept in list order, nulls included: [{a=1}, {a=2, b=3}] gives {a=[1,
 * 2], b=[3]}.
 */
fun List<Map<String, Any?>>.toMap(): Map<String, List<Any?>> =
    asSequence()
        .flatMap { it.entries.asSequence() }
        .groupBy({ it.key }, { it.value })
