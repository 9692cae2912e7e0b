/*
 * Implements many single-method callback interfaces in one class, and each override works only on
 * its argument, often by casting an untyped parameter to the type it expects. The constructor's
 * fee is read only by the Double invoke. Beyond fee there is no shared state and no call order.
 * The companion object holds stateless string, hash and factory helpers for static callers.
 */
package unnamed

import android.animation.ValueAnimator
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import android.view.View
import androidx.compose.foundation.layout.c_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.e2_2
import com.cyrolor.framework.nnviews.activity.NNStartupActivity
import activityresult.ResultCallback
import activityresult.ResultData
import alignment.Alignments
import attributes.AttributeKeys
import app.attributes.Filter
import app.attributes.JsonAttribute
import colorspace.DoubleTransfer
import colorspace.TransferCurves
import coroutines.PendingContinuation
import crashdata.CrashReport
import delivery.DeliveryPriority
import app.env.EnvironmentSettings
import extractor.ExtractorSetFactory
import extractor.ExtractorsProvider
import extractor.StreamExtractor
import formats.FormatExtractor
import graphics.PackedColor
import keyinput.Key
import media.PlaybackHook
import media.PlaybackSource
import mediautil.ListenerQueue
import mediautil.OutputConsumer
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import playback.OperationTimeout
import playback.PlaybackFailure
import reflection.PropertyRef
import reflectsupport.ClientContext
import reflectsupport.PropertyFactory
import reports.ReportJsonParser
import settings.NNSettingsString
import storage.EventStore
import app.token.TokenProvider
import transport.BackendContext
import units.Dimension
import androidx.compose.ui.unit.LayoutDirection
import views.AnimatedView
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService

/**
 * Shared implementation of several callback interfaces; [fee] selects the
 * behaviour of the double transfer in [invoke].
 */
class MultiHelper(val fee: Int) : OutputConsumer, c_2.k_2, EventStore.Function, ResultCallback, DoubleTransfer,
    TokenProvider.TokenListener, ExtractorsProvider.ExtensionLookup.ConstructorSource, PlaybackHook, Filter,
    ExtractorSetFactory, ReportJsonParser.ElementParser, Authenticator, AnimatedView.UpdateListener,
    ListenerQueue.Notification {
    /**
     * Each call returns a fresh one-element array holding a new FormatExtractor.
     */
    override fun createExtractors(): Array<StreamExtractor> {
        return arrayOf(FormatExtractor())
    }
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<*> {
        // The class is loaded by name, so a build without it throws ClassNotFoundException, and
        // asSubclass throws ClassCastException if it is not a StreamExtractor; getConstructor()
        // asks for the public no-argument constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(StreamExtractor::class.java).getConstructor();
    }
    override fun invoke(v: Double): Double {
        // When fee is 8 the value goes through the HLG EOTF with hlgParams; any other fee returns
        // the input unchanged.
        when (fee) {
            8 -> return TransferCurves.transferHlgEotf(TransferCurves.hlgParams, v)
            else -> {
                return v
            }
        }
    }

    override fun accept(t: Any?) {
        // A non-ExecutorService argument throws ClassCastException here.
        val executorService = t as ExecutorService
        // shutdown() lets already submitted tasks finish but rejects new ones, and it does not
        // wait for them.
        executorService.shutdown()
    }

    override fun align(size: Int, layoutDirection: LayoutDirection): Int {
        return Alignments.start.align(0, size, layoutDirection)
    }

    override fun apply(p0: Any?): Any {
        val cursor = p0 as Cursor
        val arrayList: ArrayList<Any?> = ArrayList()
        // Reading starts from the cursor's current position, and the cursor is not closed here; an
        // empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            // Columns 1, 2 and 3 are read by index, so the query's column order must match; column
            // 0 is not used, and a null column 3 leaves extras null instead of decoding.
            arrayList.add(
                BackendContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(DeliveryPriority.valueOf(cursor.getInt(2)))
                    .setExtras(
                        cursor.getString(3)
                            ?.let { Base64.decode(it, 0) }
                    )
                    .build()
            )
        }
        return arrayList
    }

    override fun authenticate(route: Route?, response: Response): Request? {

        var creds: String?

        val isLive = NNSettingsString("LiveEnvironmentName", "Live") == EnvironmentSettings.getEnvironmentName()

        // This is a substring test on the whole URL text, so the domain setting can match in the
        // path or query too.
        val isValidEnvironment = response.request.url.toString().contains(NNSettingsString("EnvironmentDomain"))

        // Returning null tells OkHttp not to retry. A request that already carries Authorization
        // is given up on, so a second 401 after sending credentials ends the retries.
        if (isLive || !isValidEnvironment || response.request.header("Authorization") != null) {
            return null
        }

        creds = NNSettingsString("EnvironmentLoginUserName")
        // Missing username or password also gives up instead of sending partial credentials.
        if (creds.isNullOrEmpty()) return null

        val password = NNSettingsString("EnvironmentLoginPassword")
        if (password.isNullOrEmpty()) return null

        // Credentials.basic builds the "Basic " header value from the Base64 of user:password.
        creds = Credentials.basic(creds, password)

        // header() replaces any existing Authorization value on the copied request.
        val builder: Request.Builder? = response.request.newBuilder().header("Authorization", creds)
        return builder?.build()
    }

    /**
     * Casts the argument to a PlaybackSource.Listener and reports an unexpected failure wrapping
     * OperationTimeout(1) with code 1003.
     */
    override fun invoke(p0: Any?) {
        (p0 as PlaybackSource.Listener).onPlayerError(
            PlaybackFailure.createForUnexpected(
                OperationTimeout(1),
                1003
            )
        )
    }

    override fun onAnimationUpdate(animation: ValueAnimator, view: View) {
        val translation = when (animation.animatedValue) {
            is Float -> animation.animatedValue as Float
            else -> animation.animatedValue as Float
        }
        // Runs on every animation frame, so the view's translationY follows the animated value.
        view.translationY = translation
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        val builder = CrashReport.Session.Event.App.Execution.ThreadInfo.builder()
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with skipValue, so extra fields in the JSON do not stop
            // parsing.
            when (reader.nextName()) {
                "name" -> builder.setName(reader.nextString())
                "importance" -> builder.setImportance(reader.nextInt())
                "frames" -> builder.setFrames(
                    ReportJsonParser.parseList(reader, TraceparentSource(27))
                )
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    override fun shouldKeep(jsonAttribute: JsonAttribute): Boolean {
        // An attribute is kept only when its key is in AttributeKeys.keys.
        return AttributeKeys.keys.contains(jsonAttribute.key)
    }

    override fun onActivityResult(pair: Any?) {
        val it = pair as Pair<PendingContinuation<Unit>?, ResultData>
        val activtyResumeTarget = NNStartupActivity.startupFlag
        val cont = it.first
        val result = it.second
        // -1 is Android's RESULT_OK: only that resumes the continuation, and any other code
        // cancels it; a null continuation means nothing happens.
        if (result.getResultCode() == -1) {
            cont?.resumeWith(Result.success(Unit))
        } else {
            cont?.cancel(CancellationException("User didn't accept terms"))
        }
    }

    companion object {
        @JvmStatic
        fun normalizeCode(i: Int) = when (i) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun computeSize(i: Int, i1: Int, i2: Int) = e2_2.zzE(i) + i1 + i2

        /**
         * For example i = 2, i1 = 31, l = 5: Long.hashCode(5) is 5, so the result is 31 * (2 + 5)
         * = 217.
         */
        @JvmStatic
        fun combineHash(i: Int, i1: Int, l: Long) = i1 * (i + java.lang.Long.hashCode(l))

        /**
         * The int comes after the string: concatWithInt(5, "a") gives "a5".
         */
        @JvmStatic
        fun concatWithInt(c: Int, str: String) = StringBuilder(str).append(c).toString()

        @JvmStatic
        fun concatWithIntAndSuffix(prefix: Int, c: String, suffix: String) =
            StringBuilder(c).append(prefix).append(suffix).toString()

        @JvmStatic
        fun appendViewState(parent: RecyclerView, sb: StringBuilder): String {
            sb.append(parent.x())
            return sb.toString()
        }

        @JvmStatic
        fun concat(c: String, str: String) = c + str

        @JvmStatic
        fun concatAll(p1: String, p2: String, p3: String, p4: String, p5: String) =
            StringBuilder(p1).append(p2).append(p3).append(p4).append(p5).toString()

        /**
         * The string comes before the builder's text, and sb itself is left unchanged.
         */
        @JvmStatic
        fun prependBuilder(sb: StringBuilder, str: String) = StringBuilder(str).append(sb).toString()

        @JvmStatic
        fun createProperty(
            entityClass: Class<*>,
            mappedName: String,
            type: String,
            propertyType: Int
        ): PropertyRef = PropertyFactory.property1(
            ClientContext(
                entityClass,
                mappedName,
                type,
                propertyType
            )
        )

        @JvmStatic
        fun appendFloat(f: Float, sb: StringBuilder, before: String) {
            // Appends the Dimension text first and then the string named before, mutating sb.
            sb.append(Dimension(f).toString()).append(before)
        }

        @JvmStatic
        fun checkKeys(key1: Int, key2: Int, key3: Int, key4: Int, key5: Int) {
            // Each Key is built and then dropped, so the calls matter only for what the Key
            // constructor does.
            Key(key1)
            Key(key2)
            Key(key3)
            Key(key4)
            Key(key5)
        }

        @JvmStatic
        fun appendAll(p1: StringBuilder, p2: String, p3: String, p4: String, p5: String) {
            // Appends to p1 in place and returns nothing.
            p1.append(p2)
            p1.append(p3)
            p1.append(p4)
            p1.append(p5)
        }

        @JvmStatic
        fun combineHashWide(i: Int, i2: Int, l2: Long) =
            i2 * (i + PackedColor(l2).hashCode())
    }
}
