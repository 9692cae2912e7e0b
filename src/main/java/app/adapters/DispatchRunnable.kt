/*
 * Runs one of many small actions on a single target object, chosen by a kind code, so that one
 * Runnable class can be posted for unrelated work. Each branch casts target to the type it
 * expects, and a wrong pairing throws ClassCastException only when the runnable executes. Several
 * branches guard shared fields with a lock, a semaphore or a once-only flag before changing them.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import com.amazonaws.waf.mobilesdk.j.valueOf
import com.google.firebase.messaging.SharedPreferencesQueue
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import app.obladex.OblaDexManager
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import ob.b0_2
import ob.k0_2
import p6.a0_2
import s5.j0_2
import settings.NNSettings

class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 does not act directly; it queues a kind 1 DispatchTask inside the
            // coordinator's critical section.
            0 -> (target as CharacterLimitState).run { coordinator.runCriticalSection(DispatchTask(this, 1)) }
            1 -> (target as Toolbar).invalidateMenu()
            2 -> (target as ComponentActivity).invalidateMenu()
            3 -> b.s_2.a(target as b.s_2)
            4 -> (target as SharedPreferencesQueue).run {
                synchronized(d) {
                    // Serialization and the write happen while holding d, so queue changes made
                    // under the same lock cannot interleave; apply commits asynchronously.
                    a.edit().putString(b, serialize()).apply()
                }
            }
            5 -> ApplicationStateMonitor.a(target as ApplicationStateMonitor)
            // A new executor is built on each run, with zero core threads and at most one thread,
            // so its worker ends once the task finishes.
            6 -> ThreadPoolExecutor(
                0,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            ).execute(a5.d_2(target as Context, 4))
            7 -> {
                val webView = target as WebView
                val script = "javascript:" + NNSettings.NNSettingsString("CheckoutParseOrderJS")
                // The instrumentation hook is notified before loadUrl runs the configured script.
                WebViewInstrumentationCallbacks.loadUrlCalled(webView)
                webView.loadUrl(script)
            }
            8 -> valueOf.b(target as valueOf)
            9 -> (target as fj.o_2).run {
                // The popup state is read once, so n and m see the same value.
                val isPopupShowing = h.isPopupShowing
                n(isPopupShowing)
                m = isPopupShowing
            }
            10 -> (target as gs.a_2).run {
                LogInstrumentation.d("Tealium-1.9.2", "Init grace period expired. Clearing buffered Activities")
                a.b()
            }
            11 -> { // Render takeover
                h00.a_2.a.d(null, "Scheduled page (${(target as OblaDex).id}) displaying")
                OblaDexManager.showTakeover(target)
            }
            12 -> cc.l_2.closeQuietly((target as ZipInputStream))
            13 -> (target as b0_2).run {
                // If H is null nothing happens. An interrupted acquire skips the update silently,
                // and the release in finally frees the permit even when setProgress throws.
                val semaphore = P0
                val layer = H
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        try {
                            layer.setProgress(c.animatedValueAbsolute)
                        } finally {
                            semaphore.release()
                        }
                    } catch (e: InterruptedException) {
                    }
                }
            }
            14 -> (target as k0_2).a()
            15 -> (target as a0_2).run {
                val audioSessionId = i6.k0_2.generateAudioSessionId(e)
                // The session id is replaced and pushed to l only when it differs from the current
                // one.
                if (C.get() != audioSessionId) {
                    C.setStateInBackground(audioSessionId)
                    l.setAudioSessionId(audioSessionId, true)
                }
            }
            16 -> j0_2.setViewVisibility(target as ArrayList<View>, 4)
            17 -> (target as s6.c_2.e_2).run {
                // The flag d makes release and removal happen at most once per instance.
                if (!d) {
                    c?.release(a)
                    `this$0`.n.remove(this)
                    d = true
                }
            }
            18 -> (target as u6.f_2).run {
                synchronized(a) {
                    if (!m) {
                        // The counter decrements under lock a unless m is set. For example, 1
                        // becomes 0 and calls a(), while 0 becomes -1 and records an
                        // IllegalStateException in n instead.
                        val count = l - 1
                        l = count
                        if (count <= 0) {
                            if (l < 0L) {
                                val exception = IllegalStateException()
                                synchronized(a) {
                                    n = exception
                                }
                            } else {
                                a()
                            }
                        }
                    }
                }
            }
            else -> {
                (target as AndroidComposeView).run {
                    // G1 is cleared first. The stored event must be non-null, or the !! throws,
                    // and its masked action must be 10, matching the message's ACTION_HOVER_EXIT;
                    // otherwise the run throws.
                    G1 = false
                    val event = y1!!
                    if (event.actionMasked == 10) {
                        n(event)
                    } else {
                        throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                    }
                }
            }
        }
    }
}
