/*
 * Adapts many callback interfaces through one class that holds a kind code and two captured
 * objects, casting them on each call to the types that method needs. Only accept and invoke branch
 * on kind. The other methods ignore it and assume that first and second were built for them, so a
 * mismatched construction fails with ClassCastException only when the call arrives. The
 * realtime-connection method opens a stream and sets connection state under the client's lock.
 * Once the attempt ends, it either schedules a retry or reports an error.
 */
package app.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.e_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.compose2.k3_2
import app.compose.lambdas.v1_2
import i6.q_2
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import s6.r_2
import settings.NNSettings
import u6.v_2
import prefix.stream.b0_2
import prefix.stream.x_2

/**
 * Implements every listed interface at once, so one instance can be registered anywhere; which
 * methods are valid depends only on what first and second actually are.
 */
@Suppress("UNCHECKED_CAST")
class DelegatingCallback(
    val kind: Int,
    val first: Any,
    val second: Any
) : bl.a_2.a_3,
    q_2.a_2,
    k3_2,
    v_2.e_2,
    ph.c_2,
    ke.g_2.b_2,
    ph.f_2, i6.j_2, SwipeRefreshLayout.f_2 {
    /**
     * Forwards the same event to first and then to second, so both must implement this interface
     * and the second sees the event after the first has handled it.
     */
    override fun handle(event: bl.b_2) {
        (first as bl.a_2.a_3).handle(event)
        (second as bl.a_2.a_3).handle(event)
    }

    /**
     * Kind 1 records an extracted cue; every other kind forwards a downstream format change.
     */
    override fun accept(event: Any) {
        when (kind) {
            1 -> {
                val extractor = first as b8.n_2
                val timeHolder = second as AtomicLong
                val cue = event as b8.e_2
                // Each cue is encoded from its a and c fields, boxed with b and appended to d, so
                // it is kept even when it is not passed on immediately below.
                val encodedCue = extractor.b.encode(cue.a, cue.c)
                val cueBox = b8.n_2.a_2(cue.b, encodedCue)
                extractor.d.add(cueBox)
                val timeUs = cue.d
                // The holder keeps the largest time seen, and this value is never stored. For
                // example, a holder at 500 given a cue at 300 stays at 500, while a holder still
                // at this value takes the cue time directly.
                if (timeUs != -9223372036854775807L) {
                    timeHolder.set(
                        if (timeHolder.get() == -9223372036854775807L) timeUs
                        else max(timeHolder.get(), timeUs)
                    )
                }
                // The cue is passed on at once only when m is the same value or the cue time is at
                // or after m. An earlier cue remains only in d.
                if (extractor.m == -9223372036854775807L || timeUs >= extractor.m) {
                    extractor.a(cueBox)
                }
            }

            else -> {
                // Here the event argument is the listener itself, and the dispatcher's a and b
                // plus second become the callback arguments.
                val dispatcher = first as b0_2.a_2
                (event as b0_2).onDownstreamFormatChanged(
                    dispatcher.a,
                    dispatcher.b,
                    second as x_2
                )
            }
        }
    }

    /**
     * Reports a score of 1 when the format is functionally supported for the captured context and
     * parameters, and 0 otherwise.
     */
    override fun getScore(format: Any): Int =
        if ((format as u6.n_2).isFormatFunctionallySupported(first as Context, second as f6.o_2)
        ) 1 else 0

    override fun invoke(listener: Any) {
        when (kind) {
            7 -> (listener as q6.b_2).onPlayerErrorChanged(
                first as q6.b_2.a_2,
                second as f6.x_2?
            )
            // Kind 8 calls both onDrmKeysLoaded overloads in order, first with first alone and
            // then with first and second.
            8 -> (listener as q6.b_2).apply {
                onDrmKeysLoaded(first as q6.b_2.a_2)
                onDrmKeysLoaded(first, second as r_2)
            }
            else -> (listener as q6.b_2).onCues(first as q6.b_2.a_2, second as h6.b_2)
        }
    }

    /**
     * The answer is cached in q, so once it becomes true later calls return true without saving
     * times or calling e again.
     */
    override fun shouldPause(): Boolean {
        with(first as v1_2.a_2) {
            if (!q) {
                f()
                val pauseTime = second as e0.b_2
                pauseTime.saveResumeTimeNanos(o)
                val playTimeNs = n
                val resumeTimeNanos = pauseTime.resumeTimeNanos
                val pauseTimeNanos = pauseTime.pauseTimeNanos
                // The limit is the sum of resume and pause nanoseconds; for example, 2000 plus 500
                // gives 2500 as the second argument to e. The method pauses when e returns false.
                q = !e(playTimeNs, resumeTimeNanos + pauseTimeNanos)
            }
            return q
        }
    }

    /**
     * A successful task launches the review flow with its result. A failed task opens a store link
     * instead.
     */
    override fun onComplete(task: ph.l_2) {
        with(second as Activity) {
            if (task.isSuccessful) {
                val reviewInfo = task.result
                (first as ij.h_2).launchReviewFlow(this, reviewInfo as ij.b_2)
                    .addOnCompleteListener(AnalyticsHelpers())
            } else {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(NNSettings.NNSettingsUrl("PlayStoreUri"))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // The backup link is tried only when no activity resolves the first one; if it
                    // also fails, the exception propagates to the caller.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(NNSettings.NNSettingsUrl("PlayStoreUriBackup"))
                        )
                    )
                }
            }
        }
    }

    override fun then(task: ph.l_2): Any? {
        with(first as ConfigRealtimeHttpClient) {
            // The connection task is the one captured with this callback, not the argument.
            val connectionTask = second as ph.l_2
            val errorCode = zl.f_2.a_2.CONFIG_UPDATE_STREAM_ERROR
            val clock = p
            var code: Int? = null
            var inputStream: InputStream? = null
            var errorStream: InputStream? = null

            try {
                // A failed connection task is turned into an IOException so that it follows the
                // same catch and retry path as a stream error.
                if (!connectionTask.isSuccessful) {
                    throw IOException(connectionTask.exception)
                }
                f = connectionTask.result as HttpURLConnection
                inputStream = ze.a_2.getInputStream(f) as InputStream?
                errorStream = ze.a_2.getErrorStream(f) as InputStream?

                code = ze.a_2.getResponseCode(f) as Int?
                if (code == 200) {
                    // State code 8 is written under the client's monitor so that it does not race
                    // with other state changes.
                    synchronized(this) {
                        c = 8
                    }

                    // (Re-)Initialize backoff metadata.
                    q.c(0, e_2.f)

                    // Start listening for pushed RC configs, if connection succeeded.
                    g = startAutoFetch(f)
                    g.listenForNotifications()
                }
            } catch (ex: IOException) {
                // When e is set, the failure marks state 8 instead of logging and retrying.
                if (e) {
                    synchronized(this) {
                        c = 8
                    }
                } else {
                    // Otherwise, just move on and retry the HTTP connection.
                    LogInstrumentation.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        ex
                    )
                }
            } finally {
                // Streams are closed and b is cleared on every path, including after a thrown
                // exception.
                closeRealtimeHttpConnection(inputStream, errorStream)
                synchronized(this) {
                    b = false
                }

                // A retry happens when e is unset and either no status was read or c accepts the
                // code. For example, an IOException before getResponseCode leaves code null and
                // retries.
                val shouldRetry = !e && (code == null || ConfigRealtimeHttpClient.c(code))

                // Record the failure time so the connection is retried after a backoff.
                if (shouldRetry) {
                    // The failure time comes from the client's clock, so the backoff is measured
                    // from this moment.
                    val now = Date((clock as rg.h_2).currentTimeMillis())
                    g(now)
                }

                // If it's not an error that can be retried or a 200, we refuse to continue. Show the HTTP
                // error code in the exception and move on.
                if (!shouldRetry && code != null && code != HttpURLConnection.HTTP_OK) {
                    // On HTTP 403 the generic text is replaced by the message that c's companion e
                    // reads from the error stream.
                    var msg =
                        String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", code)
                    if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                        msg = ConfigRealtimeHttpClient.e(ze.a_2.getErrorStream(f) as InputStream?)
                    }
                    val errorMsg = msg
                    f(
                        zl.i_2(
                            code,
                            errorMsg,
                            errorCode
                        )
                    )
                } else {
                    // This branch is reached for retryable failures, for a 200 after listening
                    // ends, and when no code was read.
                    retryHttpConnectionWhenBackoffEnds()
                }
            }

            // Connection and listener references are cleared after each attempt, and an already
            // completed task is returned so chained work continues.
            f = null
            g = null
            return ph.o_2.forResult(null)
        }
    }

    /**
     * Delegates to he.o_2.c with the captured objects and a fixed true flag.
     */
    override fun transform(input: ke.g_2.c_2.a_2): ke.g_2.c_2.a_2 =
        he.o_2.c(input, first as rd.g_2, second as ne.b_2, true)

}
