package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** Finds Compose nodes on an activity's window by test tag or text, and acts on them as a user does. */
object Ui {
    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { out.add(node); node.children.forEach(::walk) }
        fun views(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(activity.window.decorView)
        return out
    }

    private fun SemanticsNode.self(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach(::walk) }
        walk(this)
        return out
    }

    fun tag(activity: Activity, tag: String): SemanticsNode =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            ?: error("no node tagged $tag among ${StartHarness.texts(activity)}")

    fun text(activity: Activity, text: String): SemanticsNode =
        nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: error("no node with text $text among ${StartHarness.texts(activity)}")

    fun type(node: SemanticsNode, value: String) {
        val target = node.self().firstOrNull { SemanticsActions.SetText in it.config } ?: error("no text field under $node")
        target.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        StartHarness.settle(300)
    }

    fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node.self().firstOrNull { SemanticsActions.OnClick in it.config }
        var up: SemanticsNode? = node
        while (n == null && up != null) { if (SemanticsActions.OnClick in up.config) n = up; up = up.parent }
        n ?: error("nothing to click at $node")
        n.config[SemanticsActions.OnClick].action!!.invoke()
        StartHarness.settle(300)
    }

    /** Settles until [check] holds or [millis] pass. */
    fun waitFor(millis: Long = 10000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (runCatching(check).getOrDefault(false)) return true
            StartHarness.settle(200)
        }
        return runCatching(check).getOrDefault(false)
    }
}
