package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import stub.backend.StubServer

/**
 * Runs the app the way Android's launcher starts it: the manifest's MAIN/LAUNCHER activity, then
 * every activity the app itself starts from there, until the app settles on one screen.
 * Used by AppLauncher (the start command) and the start-up tests.
 */
object StartHarness {

    /** The screen the app came to, the activities it went through and what it left behind. */
    class Screen(
        val activity: Activity?,
        val path: List<String>,
        /** An intent the app started that names no activity of this app (store, browser, ...). */
        val external: List<Intent>,
        val controllers: List<ActivityController<out Activity>>,
    ) {
        val name: String get() = activity?.javaClass?.name ?: "(none)"
    }

    val application: Application get() = RuntimeEnvironment.getApplication()

    /** The launcher intent read from the manifest, as the home screen sends it. */
    fun launcherIntent(): Intent {
        val app = application
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(query, 0).firstOrNull()?.activityInfo
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        return Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(info.packageName, info.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * The launcher intent carrying a start: a deep link (anything with a scheme, e.g. https://...)
     * goes in as the intent's data with ACTION_VIEW, as a link opens the app; one of the app's own
     * action strings (NN4MSF::CMD::args) goes in as the "data" extra with ACTION_VIEW, the way the
     * app's own launcher shortcuts (app/longpress/LongPressShortcuts) hand an action to it.
     */
    fun launcherIntent(start: String?): Intent {
        val intent = launcherIntent()
        if (start.isNullOrBlank()) return intent
        val component = intent.component!!
        return if (Regex("^[A-Za-z][A-Za-z0-9+.-]*://").containsMatchIn(start)) {
            Intent(Intent.ACTION_VIEW, Uri.parse(start)).setComponent(component)
        } else {
            Intent(Intent.ACTION_VIEW).setComponent(component).putExtra("data", start)
        }
    }

    /**
     * Marks the app as already set up on this device (a returning user): the preferences the
     * launcher reads for a first run ("firstRun") and for onboarding ("onboardingComplete").
     */
    fun seedReturningUser() {
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putBoolean("firstRun", false)
            .putBoolean("onboardingComplete", true)
            .commit()
    }

    /**
     * Runs the main looper's due tasks and gives background work (network, IO) a moment. Frames
     * come only as the clock moves (idleFor): an endless animation (a Lottie loader) would
     * otherwise keep idle() drawing frames for ever.
     */
    fun settle(millis: Long = 200) {
        ShadowChoreographer.setPaused(true)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        // Each frame also lays the windows out in its traversal, as a device does when it draws
        // the frame, so work that the frame posts (a launched effect) sees the frame's layout (a
        // pager's new page count).
        var settling = true
        val choreographer = Choreographer.getInstance()
        val layOutFrame = object : Runnable {
            override fun run() {
                layOutWindows()
                if (settling) postTraversal.invoke(choreographer, CALLBACK_TRAVERSAL, this, null)
            }
        }
        postTraversal.invoke(choreographer, CALLBACK_TRAVERSAL, layOutFrame, null)
        do {
            looper.idle()
            looper.idleFor(Duration.ofMillis(50))
            layOutWindows()
            Thread.sleep(25)
        } while (System.currentTimeMillis() < end)
        settling = false
        looper.idle()
    }

    /** Choreographer's postCallback (hidden) and its traversal type, which runs after a frame's animations. */
    private val postTraversal = Choreographer::class.java.getMethod("postCallback", Int::class.javaPrimitiveType, Runnable::class.java, Any::class.java)
    private const val CALLBACK_TRAVERSAL = 3

    /**
     * The app's threads that are at work now besides the main thread: a network call in flight,
     * a coroutine or executor task running, the stand-in answering a request. They are the threads
     * started from the app's sandbox (whose context class loader is the app's), runnable or waiting
     * for a lock, with a frame outside the JDK (an idle pool thread is parked; the stand-in's
     * accept loop runs JDK code only).
     */
    fun busyThreads(): List<String> {
        val sandbox = Thread.currentThread().contextClassLoader
        val jdk = Regex("^(java|javax|jdk|sun|com\\.sun)\\.")
        return Thread.getAllStackTraces().filter { (thread, stack) ->
            thread !== Thread.currentThread() && thread.contextClassLoader === sandbox &&
                (thread.state == Thread.State.RUNNABLE || thread.state == Thread.State.BLOCKED) &&
                stack.any { !jdk.containsMatchIn(it.className) }
        }.keys.map { it.name }
    }

    /**
     * Measures time as a device would see the app wait: the main looper's clock (which settle()
     * moves) and the wall-clock time in which no thread of the app was at work. Under a loaded
     * machine a request or a task takes longer, but only idle time counts against a wait.
     */
    class IdleClock {
        private val startUptime = SystemClock.uptimeMillis()
        private var idle = 0L
        private var last = System.currentTimeMillis()

        /** Settles for [millis] and counts that time as idle when no app thread is at work. */
        fun settle(millis: Long) {
            StartHarness.settle(millis)
            val now = System.currentTimeMillis()
            if (busyThreads().isEmpty()) idle += now - last
            last = now
        }

        /** Whether [millis] passed both on the app's clock and in idle time. */
        fun passed(millis: Long): Boolean = idle >= millis && SystemClock.uptimeMillis() - startUptime >= millis
    }

    /**
     * Measures and lays out the Compose content of each window the app shows, as Compose does when
     * the device draws a frame (and as Compose's own test rule does): the host draws no window, and
     * until that pass a screen shows none of its later state (lazy list rows, a pager's pages).
     * Each view also gets the frame's computeScroll, in which a scrolling or sliding view moves
     * (DrawerLayout's drawer opens and closes there).
     */
    private fun layOutWindows() {
        fun walk(view: View) {
            if (view is ViewRootForTest) view.measureAndLayoutForTest()
            view.computeScroll()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        Screens.attached().forEach(::walk)
    }

    /**
     * Starts [intent]'s activity and follows the activities the app starts, up to [maxHops]. The
     * app has settled when nothing new was started for [quietMillis] of idle time (IdleClock: a
     * request still in flight on a loaded machine does not count); [timeoutMillis] bounds the
     * whole run.
     */
    fun launch(
        intent: Intent = launcherIntent(),
        maxHops: Int = 10,
        quietMillis: Long = 3000,
        timeoutMillis: Long = 60000,
    ): Screen {
        ShadowChoreographer.setPaused(true)
        prepareNativeGraphics()
        val app = shadowOf(application)
        val path = ArrayList<String>()
        val external = ArrayList<Intent>()
        val controllers = ArrayList<ActivityController<out Activity>>()
        var current: Activity? = null
        var next: Intent? = intent
        val deadline = System.currentTimeMillis() + timeoutMillis
        var hops = 0
        while (next != null && hops < maxHops && System.currentTimeMillis() < deadline) {
            hops++
            val cls = activityClass(next)
            if (cls == null) {
                external.add(next)
            } else {
                path.add(cls.name)
                val controller = Robolectric.buildActivity(cls, next).setup()
                controllers.add(controller)
                current = controller.get()
            }
            next = null
            var quiet = IdleClock()
            while (System.currentTimeMillis() < deadline) {
                quiet.settle(100)
                val started = app.nextStartedActivity
                if (started != null) {
                    if (activityClass(started) == null) {
                        external.add(started)
                        quiet = IdleClock()
                        continue
                    }
                    next = started
                    break
                }
                if (quiet.passed(quietMillis)) break
            }
        }
        return Screen(current, path, external, controllers)
    }

    /**
     * The host's native graphics (GraphicsMode NATIVE) look up their JNI classes the first time a
     * bitmap's pixels are handled, and that look-up aborts the process ("Class not found:
     * java/nio/FloatBuffer") when it first runs on one of the app's own threads (an image loader
     * decoding in the background). A device has them ready before the app starts, so one bitmap's
     * pixels are handled on the main thread before the app's screens start.
     */
    private fun prepareNativeGraphics() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
    }

    /** Starts the stand-in (unless it runs), seeds the returning user, launches [start] from the launcher and asserts the app came to [expected]. */
    fun openScreen(start: String?, expected: KClass<out Activity>): Screen {
        StubServer.start()
        seedReturningUser()
        val screen = launch(launcherIntent(start))
        assertEquals(expected.java.name, screen.name)
        return screen
    }

    /** [openScreen]'s activity, e.g. `StartHarness.open("NN4MSF::GOTO_STORES", StoresActivity::class)`. */
    fun <A : Activity> open(start: String?, expected: KClass<A>): A = expected.java.cast(openScreen(start, expected).activity)!!

    private fun activityClass(intent: Intent): Class<out Activity>? {
        val app = application
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.takeIf { it.packageName == app.packageName }?.name
            ?: return null
        return runCatching { Class.forName(name).asSubclass(Activity::class.java) }.getOrNull()
    }

    /** Draws the activity's window (and a showing dialog over it) into a PNG file. */
    fun writePng(activity: Activity, file: File): File {
        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        val width = if (decor.width > 0) decor.width else metrics.widthPixels
        val height = if (decor.height > 0) decor.height else metrics.heightPixels
        if (decor.width == 0 || decor.height == 0) {
            decor.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
            )
            decor.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        showingDialog()?.window?.decorView?.let { dialogView ->
            if (dialogView.width > 0 && dialogView.height > 0) {
                canvas.save()
                canvas.translate(((width - dialogView.width) / 2).toFloat(), ((height - dialogView.height) / 2).toFloat())
                dialogView.draw(canvas)
                canvas.restore()
            }
        }
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun showingDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts on the screen: TextViews in view order, then Compose semantics texts. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        showingDialog()?.window?.decorView?.let { collect(it, out) }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) {
            collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is TextView) {
            view.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        val config = node.config
        config.getOrNull(SemanticsProperties.Text)?.forEach { text ->
            text.text.takeIf { it.isNotBlank() }?.let(out::add)
        }
        config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let(out::add)
        if (config.getOrNull(SemanticsProperties.Text) == null) {
            config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { description ->
                description.takeIf { it.isNotBlank() }?.let { out.add("[$it]") }
            }
        }
        node.children.forEach { collect(it, out) }
    }
}
