/*
 * Implements several single-method interfaces on one stateless class and adds a companion object
 * of static helpers. extract reports a device form factor by checking system features in a fixed
 * order. createExtractors returns a one-element array, notifyListener forwards only the start
 * event, and release does nothing. The companion maps counter indices to short names, appends text
 * to builders and returns it, and wraps Compose group and modifier calls. startGroupWithTag must
 * be paired with a later endGroupAndNode.
 */
package app.device

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.transition.Transition
import b8.q_2
import com.google.firebase.platforminfo.LibraryVersionComponent
import app.ui.TagModifier
import app.compose.extensions.testTagModifier
import y7.f_2

class DeviceTypeExtractor :
    LibraryVersionComponent.VersionExtractor<Any?>,
    s6.g_2.b_2,
    yl.g_2.a_2,
    ed.g_2,
    ExtractorsFactory,
    Transition.g_2 {

    companion object {
        @JvmStatic
        fun counterName(index: Int): String = when (index) {
            1 -> "_fstec"
            2 -> "_fsntc"
            3 -> "_tsns"
            4 -> "_fr_tot"
            5 -> "_fr_slo"
            6 -> "_fr_fzn"
            // Any other index is not a known counter
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun aggregateChildKindSet(node: LayoutNode): Int = node.nodes.head.aggregateChildKindSet

        @JvmStatic
        fun appendToString(builder: StringBuilder, value: Any?, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendAllToString(builder: StringBuilder, first: String?, second: String?, third: String?): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun builderOf(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

        @JvmStatic
        fun startGroupWithTag(composer: Composer, key: Int, tag: String, modifier: Modifier.Companion, testTag: String): Modifier {
            // Opens a replace group that endGroupAndNode is expected to close later.
            composer.startReplaceGroup(key)
            return modifier.then(TagModifier.of(tag)).testTagModifier(testTag)
        }

        @JvmStatic
        fun fillMaxWidthWithTag(tag: String, modifier: Modifier.Companion, fraction: Float, mask: Int, marker: Any?): Modifier {
            val tagged = modifier.then(TagModifier.of(tag))
            // Bit 0 of the mask selects the default fraction
            return if (mask and 1 != 0) tagged.fillMaxWidth() else tagged.fillMaxWidth(fraction)
        }

        @JvmStatic
        fun endGroupAndNode(composer: Composer): Boolean {
            // Closes the replace group and then the node. The result reports whether Compose
            // tracing is active.
            composer.endReplaceGroup()
            composer.endNode()
            return isTraceInProgress()
        }
    }

    override fun createExtractors(): Array<Extractor> = arrayOf(f_2(q_2.a_2.a, 32))

    override fun extract(o: Any?): String {
        val context = o as Context
        // The checks run in order and the first matching feature wins. A device that reports none
        // of these features gets the empty fallback result.
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    override fun notifyListener(listener: Transition.TransitionListener, transition: Transition, isReverse: Boolean) {
        // Forwards the reverse flag unchanged and sends only the start callback.
        listener.onTransitionStart(transition, isReverse)
    }

    override fun release() {}
}
