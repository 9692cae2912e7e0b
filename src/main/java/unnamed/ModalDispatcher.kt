/*
 * Implements a dozen callback interfaces in one class, and the constructor's delegatorFactoryType
 * picks which branch each multi-branch method runs. apply reads event-store rows or cursors, or
 * serialises an object. createExtractors, invoke and parse each choose between two
 * implementations. The remaining overrides filter attributes, pad a view for the navigation bar
 * and reset a session-state builder. The companion holds string, arithmetic, logging and
 * resource-closing helpers with no shared state.
 */
package unnamed

import android.content.res.TypedArray
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaMetadataRetriever
import android.util.JsonReader
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.sqlite.throwSQLiteException
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import com.newrelic.agent.android.logging.AgentLog
import app.util2.dpToPx
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

// Shared implementation of several callbacks; delegatorFactoryType selects the behaviour.
class ModalDispatcher(
    val delegatorFactoryType: Int
) : SQLiteEventStore.Function<Any?, Any?>, c2.h_2, ph.c_2<Any?, Any?>, qf.h_2, f3.k0_2, OnApplyWindowInsetsListener,
    ke.g_2.b_2, id.a_2, id.b_2, e7.s_2, CrashlyticsReportJsonTransform.ObjectParser<Any?>, m6.g_2 {

    /**
     * Mode 3 expects a SQLiteDatabase, mode 4 a Cursor and any other mode an il.b_2; an argument
     * of the wrong type fails the cast with ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        when (delegatorFactoryType) {
            3 -> {
                // The join keeps only transport contexts that at least one event references, and
                // DISTINCT returns each such context once even when many events point at it.
                return SQLiteEventStore.tryWithCursor(
                    SQLiteInstrumentation.rawQuery(
                        o as SQLiteDatabase,
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    FunctionDispatcher(6)
                ) as List<*>
            }

            4 -> {
                // An empty cursor gives false, and one with any row gives true.
                return (o as Cursor).count > 0
            }

            else -> {
                return (o as il.b_2).toByteArray()
            }
        }
    }

    /**
     * Each call builds a fresh one-element array, holding a k7.b_2 in mode 24 and an l8.c_2
     * otherwise.
     */
    override fun createExtractors(): Array<e7.o_2> {
        when (delegatorFactoryType) {
            24 -> {
                return arrayOf(k7.b_2())
            }

            else -> {
                return arrayOf(l8.c_2())
            }
        }
    }

    /**
     * Mode 5 passes x with five fixed parameters to c2.d_2.absRcpResponse; every other mode uses
     * the transfer function on c2.e_2.a with c2.e_2.e.
     */
    override operator fun invoke(x: Double): Double {
        when (delegatorFactoryType) {
            5 -> {
                return c2.d_2.absRcpResponse(
                    x,
                    0.9478672985781991,
                    0.05213270142180095,
                    0.07739938080495357,
                    0.04045,
                    2.4
                )
            }

            else -> {
                return c2.e_2.a.`transferSt2048Eotf$ui_graphics`(
                    c2.e_2.e,
                    x
                )
            }
        }
    }

    override fun isIncluded(rect: androidx.compose.ui.geometry.Rect, other: androidx.compose.ui.geometry.Rect): Boolean {
        // With Compose's Rect.overlaps, two rectangles that only share an edge do not count as
        // overlapping.
        return rect.overlaps(other)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // This replaces any existing padding: left and right become 0, top is 20dp, and bottom is
        // 20dp plus the navigation-bar inset. If dpToPx(20) gave 60 and the inset were 48px, the
        // bottom padding would be 108px.
        view.setPadding(0, dpToPx(20), 0, dpToPx(20) + navigationBarInsets.bottom)
        // Passing the unchanged insets on lets the view's default inset handling still run after
        // the padding is set.
        return ViewCompat.onApplyWindowInsets(view, insets)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        when (delegatorFactoryType) {
            26 -> {
                val builder = CrashlyticsReport.ApplicationExitInfo.BuildIdMappingForArch.builder()
                reader.beginObject()
                // Unknown names are skipped with skipValue, so the reader stays in step for the
                // next name.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> builder.setLibraryName(reader.nextString())
                        "arch" -> builder.setArch(reader.nextString())
                        "buildId" -> builder.setBuildId(reader.nextString())
                        else -> reader.skipValue()
                    }
                }
                // endObject closes the object opened by beginObject, leaving the reader after it
                // for the caller.
                reader.endObject()
                return builder.build()
            }

            else -> {
                // Every mode other than 26 hands the reader to CrashlyticsReportJsonTransform.a.
                return CrashlyticsReportJsonTransform.a(reader)
            }
        }
    }

    override fun sanitize(
        jsonAttribute: id.d_2
    ): id.d_2? {
        var nullable: id.d_2? = jsonAttribute
        // A key of exactly 100 characters is kept. A key of 101 characters is logged and dropped,
        // so the method returns null.
        if (jsonAttribute.key.length > 100) {
            xe.c_2.devLog(
                "dtxEnrichment",
                "sanitation: dropped a key because it was too long; limit: " + 100 + "; actual length: " + jsonAttribute.key
                    .length + "; key: '" + jsonAttribute.key + "'"
            )
            nullable = null
        }
        return nullable
    }

    override fun shouldKeep(
        jsonAttribute: id.d_2
    ): Boolean {
        // The prefix check is case-sensitive and needs the trailing dot, so a key of just
        // "session_properties" is not kept.
        return jsonAttribute.key.startsWith("session_properties.")
    }

    override fun then(task: ph.l_2<Any?>): Any? {
        // The task is ignored, and every call returns 403.
        return 403
    }

    override fun transform(
        builder: ke.g_2.c_2.a_2
    ): ke.g_2.c_2.a_2 {
        val grailEventsShouldBeCaptured = ne.b_2.currentSession().isGrailEventsShouldBeCaptured
        val configuration = he.b_2.getInstance().configuration
        val configOption: jc.a_2? = if (configuration != null) configuration.y else null
        val serverConfiguration = he.b_2.getInstance().serverConfiguration
        var crossPlatformPreviewRecordingAlgorithm: String?
        if (serverConfiguration != null) {
            crossPlatformPreviewRecordingAlgorithm =
                serverConfiguration.replayConfiguration.crossPlatformPreviewRecordingAlgorithm
            // The algorithm string falls back to "" when he.o_2.e rejects the config option or
            // when the server gives no value. A server-provided value therefore reaches he.o_2.d
            // only when both checks pass.
            if (!he.o_2.e(configOption) || crossPlatformPreviewRecordingAlgorithm == null) {
                crossPlatformPreviewRecordingAlgorithm = ""
            }
        } else {
            crossPlatformPreviewRecordingAlgorithm = ""
        }
        he.o_2.d(grailEventsShouldBeCaptured, crossPlatformPreviewRecordingAlgorithm, configOption)
        // The log text is fixed, so it always reports disabled with an empty capture mode,
        // whatever was computed above.
        xe.c_2.zlogD(
            he.o_2.a,
            "[NorlaVoStateNotifier] publishing session_replay_enabled=false session_replay_capture_mode=\"" + "" + "\""
        )
        // Whatever he.o_2.d received, the returned builder is always set to disabled with an empty
        // capture mode.
        return builder.setNorlaVoEnabled(false)
            .setNorlaVoCaptureMode("")
    }

    companion object {
        @JvmStatic
        fun combineHash(
            value: Int,
            b: Int,
            multiplier: Int
        ): Int {
            // The sum is taken before the multiplication, and Int overflow wraps: (3 + 4) * 31 =
            // 217.
            return (value + b) * multiplier
        }

        @JvmStatic
        fun concatWithChar(
            suffix: Char,
            x: String,
            y: String?
        ): String {
            // The order is x, y, then suffix, and a null y appears as "null": ('!', "a", "b")
            // gives "ab!".
            return "" + x + y + suffix
        }

        @JvmStatic
        fun sumOfFour(
            edgeThreePoint: Int,
            boundaryFourPoint: Int,
            facetsFourPoint: Int,
            startEdgeThreePoint: Int
        ): Int {
            // Plain Int addition, so a total above Int.MAX_VALUE wraps to a negative number.
            return edgeThreePoint + boundaryFourPoint + facetsFourPoint + startEdgeThreePoint
        }

        @JvmStatic
        fun appendIntAndText(
            b: Int,
            x: String?,
            y: StringBuilder
        ): String {
            // This appends to the caller's builder, so its contents stay changed after the call; a
            // null x is appended as "null".
            y.append(b)
            y.append(x)
            return y.toString()
        }

        @JvmStatic
        fun concat(
            x: String,
            y: String?
        ): String {
            // A null y becomes the text "null", so ("id=", null) gives "id=null".
            return "" + x + y
        }

        @JvmStatic
        fun concatAroundList(
            x: String,
            b: String?,
            y: List<*>?
        ): String {
            // The list is inserted through its toString between x and b, so ("[", "]", listOf(1))
            // gives "[[1]]".
            return "" + x + y + b
        }

        @JvmStatic
        fun appendListAndText(
            y: StringBuilder,
            x: List<*>?,
            b: String?
        ): String {
            // Like appendIntAndText, this mutates the builder that is passed in and returns its
            // full text.
            y.append(x)
            y.append(b)
            return y.toString()
        }

        @JvmStatic
        fun builderOf(
            x: String,
            y: String?,
            z: String?,
            v: String?,
            w: String?
        ): StringBuilder {
            // A new builder is returned for the caller to extend; each null argument is appended
            // as "null".
            return StringBuilder().append(x).append(y).append(z).append(v).append(w)
        }

        @JvmStatic
        fun throwSqliteError(
            sqliteErrorCode: Int,
            description: String?
        ): Nothing {
            // The Nothing return type tells callers this call never returns normally.
            throwSQLiteException(sqliteErrorCode, description)
        }

        @JvmStatic
        fun closeResource(
            closeable: AutoCloseable?
        ) {
            // Branches are tried in order, and the first type that matches decides how the object
            // is released.
            if (closeable is AutoCloseable) {
                closeable.close()
                return
            }
            if (closeable is ExecutorService) {
                // The shared common pool is never shut down here, and an executor that has already
                // terminated is left alone.
                if (closeable !== ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                // awaitTermination returns false when the one-day wait times out,
                                // and the loop then waits again until termination.
                                terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                // shutdownNow runs only on the first interrupt, and later
                                // interrupts just continue the wait.
                                if (!interrupted) {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // The interrupt flag is restored after the wait so callers can still
                            // see it.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
                return
            }
            if (closeable is TypedArray) {
                closeable.recycle()
                return
            }
            if (closeable !is MediaMetadataRetriever) {
                // Any object that none of the earlier branches matched, apart from a
                // MediaMetadataRetriever, is rejected with IllegalArgumentException.
                throw IllegalArgumentException()
            }
            closeable.release()
        }

        @JvmStatic
        fun logError(
            e: Exception?,
            x: String,
            y: AgentLog
        ) {
            // The message is x followed directly by e.toString(), so a null exception is logged as
            // x plus "null".
            y.error(x + e.toString())
        }

        @JvmStatic
        fun logWarning(
            x: String,
            y: String?,
            b: String?
        ) {
            // b is passed unchanged as the first argument, and the message is x joined with y.
            i6.r_2.w(b, "" + x + y)
        }

        @JvmStatic
        fun logDebug(
            x: String,
            y: String?,
            z: String?,
            b: AgentLog
        ) {
            // The three parts are joined with no separator, and any null among y and z appears as
            // "null".
            b.debug("" + x + y + z)
        }
    }
}
