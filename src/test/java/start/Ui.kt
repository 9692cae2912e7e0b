package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Finds Compose nodes on an activity's window by test tag or text, and acts on them as a user does. */
object Ui {
    fun nodes(activity: Activity): List<SemanticsNode> = nodes(activity.window.decorView)

    /** The Compose nodes under [root] (a window's decor view). */
    fun nodes(root: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun views(v: View) {
            if (v is ViewRootForTest) out += v.semanticsOwner.unmergedRootSemanticsNode.self()
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(root)
        return out
    }

    /**
     * The Compose nodes of every window the app shows (a Compose Dialog or a popup has a window of
     * its own, which [nodes] of the activity does not see).
     */
    fun windowNodes(): List<SemanticsNode> = Screens.attached().flatMap(::nodes)

    /** The first of [nodes] showing [text], if any. */
    fun withText(nodes: List<SemanticsNode>, text: String): SemanticsNode? =
        nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** The node of any window showing [text]. */
    fun windowText(text: String): SemanticsNode = withText(windowNodes(), text) ?: error("no window shows $text")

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
        withText(nodes(activity), text)
            ?: error("no node with text $text among ${StartHarness.texts(activity)}")

    /**
     * The text field labelled [label]: an editable node whose nearest ancestors (up to three up)
     * hold that label and no other editable node. A required field's label carries a marker after
     * it ("Town*").
     */
    fun field(activity: Activity, label: String): SemanticsNode {
        fun labelled(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)
            ?.any { it.text.startsWith(label) && it.text.substring(label.length).trim() in setOf("", "*") } == true
        return nodes(activity).filter { SemanticsActions.SetText in it.config }.firstOrNull { edit ->
            generateSequence(edit) { it.parent }.take(4).any { up ->
                val under = up.self()
                under.count { SemanticsActions.SetText in it.config } == 1 && under.any(::labelled)
            }
        } ?: error("no field labelled $label among ${StartHarness.texts(activity)}")
    }

    /** The first WebView in [view]'s tree (an activity's: activity.window.decorView). */
    fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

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

    /**
     * Settles until [check] holds or [millis] pass on StartHarness.IdleClock (the app's clock and
     * the time no app thread is at work), so a loaded machine's slower requests do not use up the
     * wait; at most [millis] times [HARD_LIMIT_FACTOR] of wall-clock time.
     */
    fun waitFor(millis: Long = 10000, check: () -> Boolean): Boolean {
        val clock = StartHarness.IdleClock()
        val end = System.currentTimeMillis() + millis * HARD_LIMIT_FACTOR
        while (!clock.passed(millis) && System.currentTimeMillis() < end) {
            if (runCatching(check).getOrDefault(false)) return true
            clock.settle(200)
        }
        return runCatching(check).getOrDefault(false)
    }

    /** The next activity intent that the app starts, waited for as [waitFor] waits; fails with [message] if none comes. */
    fun started(message: String = "nothing started", millis: Long = 10000): Intent {
        var started: Intent? = null
        assertTrue(message, waitFor(millis) { started = started ?: shadowOf(StartHarness.application).nextStartedActivity; started != null })
        return started!!
    }

    private const val HARD_LIMIT_FACTOR = 6
}
