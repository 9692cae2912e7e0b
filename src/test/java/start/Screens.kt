package start

import android.app.Activity
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ScrollingView
import androidx.viewpager.widget.ViewPager

/**
 * The views of the windows the app shows, as a device lays them out: each view's place and size
 * on the screen, and touches at a view's centre that go through the window as a finger's do.
 */
object Screens {
    /** The root views of the windows attached now, bottom first (activity, dialogs, popups), from the host's window manager. */
    fun attached(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().filter { it.isAttachedToWindow }
    }

    /** The [attached] windows that show now, but a finishing activity's. */
    fun windows(): List<View> = attached().filter { it.visibility == View.VISIBLE && activity(it)?.isFinishing != true }

    private fun activity(view: View): Activity? {
        var c = view.context
        while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    /** Where [view] is on the screen: left, top, right, bottom. */
    fun bounds(view: View): IntArray {
        val at = IntArray(2).also(view::getLocationOnScreen)
        return intArrayOf(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /**
     * Why [view], which shows, is of no use to a finger: "0 px", "off the screen", "covered by ...",
     * or null. Only a control or text is judged: a view with an id, a text or a click listener.
     */
    fun fault(view: View): String? {
        if (view.id == View.NO_ID && !view.isClickable && (view as? TextView)?.text.isNullOrBlank()) return null
        val (l, t, r, b) = bounds(view).toList()
        if (view.width <= 0 || view.height <= 0) return "0 px"
        val screen = bounds(view.rootView)
        if (!scrolled(view) && (l < screen[0] || t < screen[1] || r > screen[2] || b > screen[3])) return "off the screen"
        val hit = hit(windows(), (l + r) / 2, (t + b) / 2) ?: return null
        return if (hit === view || isAncestor(view, hit) || isAncestor(hit, view)) null else "covered by ${name(hit)}"
    }

    /** One line a view that shows: class, id, place and size, text, and [fault] where it has one. */
    fun report(): String = buildString {
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val (l, t, r, b) = bounds(view).toList()
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { " \"${it.take(40)}\"" } ?: ""
            val fault = fault(view)?.let { "   <-- $it" } ?: ""
            append("  ".repeat(depth)).append(name(view)).append(" [$l,$t ${r - l}x${b - t}]").append(text).append(fault).append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        windows().forEach { append("window ${it.javaClass.simpleName}\n"); walk(it, 1) }
    }

    /** A finger's tap at the centre of [view], sent through its window; settles after it. */
    fun tap(view: View) {
        val (l, t, r, b) = bounds(view).toList()
        val origin = IntArray(2).also(view.rootView::getLocationOnScreen)
        tap(view.rootView, ((l + r) / 2 - origin[0]).toFloat(), ((t + b) / 2 - origin[1]).toFloat())
    }

    /** A finger's tap at [x], [y] of the window whose root is [root]; settles after it. */
    fun tap(root: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        StartHarness.settle(100)
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0))
        StartHarness.settle(300)
    }

    fun name(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}") else ""
        return view.javaClass.simpleName + id
    }

    /** Under a view that scrolls its content, where a view may lie beyond the screen till scrolled to. */
    private fun scrolled(view: View): Boolean {
        var p = view.parent
        while (p is View) {
            if (p is ScrollView || p is HorizontalScrollView || p is ScrollingView || p is AbsListView || p is ViewPager) return true
            p = p.parent
        }
        return false
    }

    private fun isAncestor(ancestor: View, view: View): Boolean {
        var p = view.parent
        while (p is View) { if (p === ancestor) return true; p = p.parent }
        return false
    }

    /** The view a touch at screen point x, y goes to: the topmost window's topmost view there that takes touches. */
    private fun hit(roots: List<View>, x: Int, y: Int): View? {
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            val (l, t, r, b) = bounds(view).toList()
            if (x < l || x >= r || y < t || y >= b) return null
            if (view is ViewGroup) {
                val children = (0 until view.childCount).map(view::getChildAt).withIndex()
                    .sortedWith(compareBy({ it.value.z }, { it.index })).map { it.value }
                for (child in children.asReversed()) find(child)?.let { return it }
            }
            return view.takeIf { it.isClickable || it.isLongClickable || it is TextView && it.isTextSelectable }
        }
        for (root in roots.asReversed()) find(root)?.let { return it }
        return null
    }
}
