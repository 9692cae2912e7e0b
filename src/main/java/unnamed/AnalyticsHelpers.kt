/*
 * Bundles one class that implements many unrelated callback and strategy interfaces with a
 * companion object of static helpers, so that one object can be handed to any of those APIs. The
 * companion builds strings with StringBuilder, folds Dp values and lists into hashes, writes int
 * pairs into a Parcel or map, and forwards messages to loggers. Each instance method answers its
 * own interface. The methods share no state and need no call order, so each can be changed on its
 * own.
 */
package unnamed

import android.os.Parcel
import android.util.Base64
import android.util.JsonReader
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.p3_2
import app.logging.CompositeLogger
import applog.AppLog
import callbacks.Callback
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import colorspace.TransferFunctions
import com.newrelic.agent.android.logging.AgentLog
import crashreport.Multimap
import logging.Logger
import dispatch.Dispatcher
import expeditor.ExpeditorClient
import expeditor.ExpeditorResponse
import extractors.StreamExtractor
import geometry.Rect2
import graphics.ColorCompanion
import app.attributes.Filter
import app.attributes.JsonAttribute
import app.attributes.KeyPatterns
import app.attributes.Sanitizer
import measurement.MeasurementService
import media.extractor.forwarding.Extractor
import media.extractor.forwarding.ExtractorsFactory
import reportjson.JsonTransform
import runtime.ComposerErrors
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import text.PersoErrorState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import java.io.IOException

/**
 * Has no fields, so a single instance can be registered with several of these APIs at once without
 * one call affecting another.
 */
class AnalyticsHelpers : p3_2,
    ExpeditorClient.ResponseHandler,
    DoubleFunction,
    Continuation<Any?, Int>,
    Callback,
    PersoErrorState,
    Filter,
    Sanitizer,
    ExtractorsFactory,
    JsonTransform.ObjectParser<Any>,
    OnCompleteListener<Any?>,
    Dispatcher.Listener,
    OnFailureListener {

    companion object {
        /** Maps a tag value to its type code: 1 boolean, 2 string, 3 long, 4 double. */
        @JvmStatic
        fun tagType(value: Any): Int {
            // Checks run String, Boolean, Long, then Double, and boxed types are not converted, so
            // an Int such as 5 or any Float reaches the assertion instead of returning 3 or 4.
            if (value is String) {
                return 2
            }
            if (value is Boolean) {
                return 1
            }
            if (value is Long) {
                return 3
            }
            if (value !is Double) {
                throw AssertionError("invalid tag type: " + value.javaClass.toString())
            }
            return 4
        }

        @JvmStatic
        fun dpHash(value: Float, offset: Int, multiplier: Int): Int {
            // Adds offset before multiplying, as in a running hash: with a previous hash of 7 and
            // a multiplier of 31, the result is (Dp hash + 7) * 31.
            return (Dp(value).hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun listHash(offset: Int, multiplier: Int, list: List<*>): Int {
            // Uses the same combining step as dpHash, but over the list's own hashCode, which
            // depends on both element order and contents.
            return (list.hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String): String {
            // The prefix comes first: appendLong(42, "id=") gives "id=42".
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concatFour(first: String, second: String, third: String, fourth: String): String {
            return StringBuilder(first)
                .append(second)
                .append(third)
                .append(fourth)
                .toString()
        }

        @JvmStatic
        fun appendFour(sb: StringBuilder, first: String, second: String, third: String, fourth: String): String {
            // Appends to the caller's builder, so its earlier contents are kept and it stays
            // changed after the call, and the returned string is the whole builder rather than
            // just the four parts.
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
            return sb.toString()
        }

        @JvmStatic
        fun buildIntPair(firstValue: Int, secondValue: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            // buildIntPair(3, 4, "(", ", ", ")") gives "(3, 4)". The builder itself is returned so
            // that the caller can keep appending.
            return StringBuilder(prefix)
                .append(firstValue)
                .append(middle)
                .append(secondValue)
                .append(suffix)
        }

        @JvmStatic
        fun appendInt(value: Int, prefix: String, suffix: String): StringBuilder {
            return StringBuilder(prefix)
                .append(value)
                .append(suffix)
        }

        @JvmStatic
        fun concatThree(first: String, second: String, third: String): StringBuilder {
            return StringBuilder(first)
                .append(second)
                .append(third)
        }

        /** Reports the error; the caller throws the returned exception. */
        @JvmStatic
        fun runtimeError(message: String): KotlinNothingValueException {
            ComposerErrors.composeRuntimeError(message)
            return KotlinNothingValueException()
        }

        @JvmStatic
        fun putIntPair(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
            // Existing entries for either key are replaced, and when both keys are equal the
            // second put wins, leaving only secondValue.
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        @JvmStatic
        fun appendColorWithSuffix(color: Long, suffix: String, sb: StringBuilder) {
            // The packed Long is wrapped before toString, so the text comes from the color wrapper
            // and not from the raw number.
            sb.append(ColorCompanion(color).toString())
            sb.append(suffix)
        }

        @JvmStatic
        fun writeIntPair(dest: Parcel, first: Int, second: Int?) {
            dest.writeInt(first)
            // The !! throws NullPointerException when second is null, after first has already been
            // written, which leaves the parcel holding one int.
            dest.writeInt(second!!)
        }

        @JvmStatic
        fun logError(prefix: String, middle: String, suffix: String, log: AgentLog) {
            log.error(StringBuilder(prefix).append(middle).append(suffix).toString())
        }

        @JvmStatic
        fun addEntryPair(entry: Map.Entry<*, *>, key: String, list: ArrayList<Pair<String, Any?>>) {
            // Only the entry's value is used, and its key is replaced by the given key, so pairs
            // are renamed as they are collected.
            list.add(key to entry.value)
        }

        @JvmStatic
        fun logMeasurementError(service: MeasurementService, message: String) {
            service.getLogger().error().log(message)
        }
    }

    override fun calculate(insets: WindowInsets, density: Density): Int {
        // Returns only the top inset for the given density and ignores the other sides.
        return insets.getTop(density)
    }

    override fun createExtractors(): Array<Extractor> {
        // Builds a new array with a new extractor on each call, so callers never share extractor
        // instances.
        return arrayOf(StreamExtractor())
    }

    override fun handle(expeditorResponse: ExpeditorResponse) {
    }

    // sRGB transfer function
    override fun invoke(value: Double): Double {
        return TransferFunctions.absResponse(
            value,
            0.9478672985781991,
            0.05213270142180095,
            0.07739938080495357,
            0.04045,
            2.4
        )
    }

    override fun isIncluded(calc: Rect2, drawMask: Rect2): Boolean {
        // Only the centre of calc is tested, so a rect lying mostly outside drawMask counts if its
        // centre is inside, and an overlapping one is excluded if its centre is outside.
        return drawMask.contains(calc.center)
    }

    override fun onComplete(result: Task<Any?>) {
        // Logs on every completion, whether the task succeeded or failed, because the result is
        // not inspected.
        AppLog.i("In App Review completed")
    }

    override fun onFailure(result: Exception) {
        // A null message is replaced by a fixed text, so the map never holds null.
        CompositeLogger.logEvent(
            "Firebase Messaging token fail",
            mapOf("Exception" to (result.message ?: "No error message given"))
        )
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        val builder: Multimap.Payload.FileEntry.Builder = Multimap.Payload.FileEntry.builder()
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. Unknown keys are skipped with skipValue so the reader
            // stays aligned, and a missing key leaves that builder field unset.
            when (reader.nextName()) {
                "filename" -> builder.setFilename(reader.nextString())
                "contents" -> builder.setContents(
                    Base64.decode(reader.nextString(), Base64.NO_WRAP)
                )
                else -> reader.skipValue()
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for any caller that
        // reads on.
        reader.endObject()
        return builder.build()
    }

    override fun sanitize(jsonAttribute: JsonAttribute): JsonAttribute? {
        var attribute: JsonAttribute? = jsonAttribute
        // matchEntire needs the whole key to match, not just a prefix. A failing key makes the
        // method return null so the attribute is dropped, and the reason goes only to the dev log.
        if (KeyPatterns.keyPattern.matchEntire(jsonAttribute.key) == null) {
            Logger.devLog(
                "dtxEnrichment",
                "sanitation: dropped a key because it does not conform to expected pattern; key: "
                        + jsonAttribute.key
            )
            attribute = null
        }
        return attribute
    }

    override fun shouldKeep(jsonAttribute: JsonAttribute): Boolean {
        // The exact prefix, dot included, is required: "event_properties.x" is kept but
        // "event_properties" is not.
        return jsonAttribute.key.startsWith("event_properties.")
    }

    override fun then(task: Task<Any?>): Int {
        // Ignores the task and always yields -1.
        return -1
    }
}
