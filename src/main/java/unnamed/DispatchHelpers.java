/*
 * Collects small static helpers for strings, hashes and index arithmetic alongside one class that
 * implements many unrelated callback interfaces. The constructor's id is read only by
 * createExtractors and invoke(Object). Every other callback behaves the same for any id:
 * binary-image JSON parsing, attribute sanitising, configuration transform, replay upload, scale
 * animation and the ST2048 colour transfer. The static helpers share no state and need no
 * instance.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import com.google.android.gms.internal.measurement.e2_2;
import com.google.firebase.components.ComponentRegistrar;
import com.newrelic.agent.android.sessionReplay.SessionReplayReporter;
import com.newrelic.agent.android.sessionReplay.recovery.SessionReplayOrphanRecoverer;

import app.compose2.ComposerHelper;

import video.VideoRenderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import reports.Multimap;

import containers.ConfiguredExtractor;

import org.bouncycastle.crypto.CipherParameters;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchHelpers implements actions.Cancelable, colorspace.ColorFunction,
        SessionReplayOrphanRecoverer.ReplayUploader, runtime.AnimatorUpdateHandler,
        app.callback.ConfigurationPublisher.Transformer, app.attributes.Sanitizer, extractor.ExtractorsFactory,
        crash.CrashReportJson.JsonParser, components.RegistrarLoader.RegistrarProcessor,
        media.ListenerNotifier.Event {
    // Selects which behaviour the shared callbacks below run.
    public final int id;

    public DispatchHelpers(int i) {
        id = i;
    }

    // Maps a value's type to its tag code.
    public static int tagTypeOf(Object value) {
        // Checks run in the order String, Boolean, Long, Double: "x" gives 2, true gives 1, 5L
        // gives 3 and 1.5 gives 4. An Integer or Float is neither Long nor Double, so it throws
        // AssertionError, and a null value throws NullPointerException from getClass() while the
        // message is being built.
        if (value instanceof String) {
            return 2;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Long) {
            return 3;
        }
        if (!(value instanceof Double)) {
            throw new AssertionError("invalid tag type: ".concat(String.valueOf(value.getClass())));
        }
        return 4;
    }

    public static int sizeSum(int field, int first, int second, int third) {
        // Adds the three parts to what e2_2.zzE returns for field; int addition wraps silently on
        // overflow.
        return e2_2.zzE(field) + first + second + third;
    }

    public static int hashStep(int hash, int multiplier, String text) {
        // One step of a polynomial hash: hash 0, multiplier 31 and "a" (hashCode 97) give 3007.
        // The product overflows silently, and a null text throws NullPointerException.
        return (text.hashCode() + hash) * multiplier;
    }

    public static int readInto(Parcelable.Creator creator, Parcel parcel, ArrayList list, int position, int step) {
        // Appends the object read at the parcel's own read position; the int returned is only
        // position plus step and does not come from the parcel.
        list.add(creator.createFromParcel(parcel));
        return position + step;
    }

    public static Object fromEnd(int offset, ArrayList list) {
        // Counts from the end: offset 1 gives the last element and offset size() the first. Offset
        // 0, or any offset above size(), throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static String formatTwoInts(int first, int second, String prefix, String middle, String suffix) {
        // For example, 3, 4, "(", ", " and ")" give "(3, 4)".
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String appendClassName(Class type, StringBuilder builder, String suffix) {
        // The builder is mutated, and its whole content is returned, not only the appended part.
        builder.append(type.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(Object value, String prefix) {
        // A null value is appended as "null".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String withClassName(CipherParameters parameters, String prefix) {
        // Uses the runtime class name of parameters, not its toString().
        return prefix.concat(parameters.getClass().getName());
    }

    public static kotlin.KotlinNullPointerException nullCheckFailure(String name) {
        checks.NullChecks.throwIllegalArgumentExceptionForNullCheck(name);
        // Reached only if the check call returns normally; the exception is then handed back for
        // the caller to throw.
        return new kotlin.KotlinNullPointerException();
    }

    public static ui.Modifier setAndTag(androidx.compose.runtime.Composer composer, ui.Modifier modifier, functions.Function2 block,
            String tag, ui.Modifier.Companion companion) {
        // The block is applied through the composer first; the returned chain starts from
        // companion plus the tag, not from modifier.
        ComposerHelper.set_impl(composer, modifier, block);
        return companion.then(tags.TagModifier.of(tag));
    }

    public static void putRange(int start, int end, items.ItemValue value, HashMap map, Integer key) {
        // Replaces any entry already under key; start and end are stored as given, with no check
        // that start is at most end.
        map.put(key, new ranges.RangeEntry(start, end, value));
    }

    public static void warnWithInt(int value, String message, String tag) {
        // Logs at warning level under tag, for example "retry " and 3 give "retry 3".
        media.Log.w(tag, new StringBuilder(message).append(value).toString());
    }

    public static void appendClassNameTo(Class type, StringBuilder builder, String suffix) {
        builder.append(type.getName());
        builder.append(suffix);
    }

    /**
     * Strings already in the set, or repeated among the four, are ignored by the set.
     */
    public static void addFour(HashSet set, String first, String second, String third, String fourth) {
        set.add(first);
        set.add(second);
        set.add(third);
        set.add(fourth);
    }

    public static int scaleOffset(int value, int origin, int scale, int offset) {
        // Linear remap: value 15, origin 10, scale 3 and offset 100 give 115; the int arithmetic
        // overflows silently.
        return (value - origin) * scale + offset;
    }

    @Override
    public void cancel() {}

    @Override
    public extractor.Extractor[] createExtractors() {
        // Only id 18 changes the result; every other id gets a ConfiguredExtractor. A new array
        // and extractor are built on each call.
        switch (id) {
            case 18:
                return new extractor.Extractor[]{new containers.PlainExtractor()};
            default:
                return new extractor.Extractor[]{new ConfiguredExtractor(1, parsers.Parser.Factory.INSTANCE)};
        }
    }

    @Override
    public void invoke(Object listener) {
        // Id 25 treats listener as a VideoRenderer.Listener, while 28 and every other id treat it
        // as an AudioOutput.Listener; a listener of another type throws ClassCastException.
        switch (id) {
            case 25:
                ((VideoRenderer.Listener) listener).onRenderedFirstFrame();
                return;
            case 28:
                ((audio.AudioOutput.Listener) listener).onUnderrun();
                return;
            default:
                ((audio.AudioOutput.Listener) listener).onOffloadDataRequest();
                return;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator, View view) {
        // The same value is applied to both axes so the view scales uniformly; a non-Float value
        // throws ClassCastException, and a null one throws NullPointerException on unboxing.
        Float animatedValue = (Float) animator.getAnimatedValue();
        view.setScaleX(animatedValue);
        view.setScaleY(animatedValue);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        // Reads one JSON object into a binary-image builder. Known keys set fields, and any other
        // key has its whole value skipped so nested content does not derail the loop. endObject
        // after the loop leaves the reader just past this object.
        Multimap.Session.Event.Application.Execution.BinaryImage.Builder builder =
                Multimap.Session.Event.Application.Execution.BinaryImage.builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Throws NullPointerException on a null name before the string switch is reached.
            name.getClass();
            switch (name) {
                case "name":
                    {
                        builder.setName(reader.nextString());
                        continue;
                    }
                case "size":
                    {
                        builder.setSize(reader.nextLong());
                        continue;
                    }
                case "uuid":
                    {
                        // The decoded bytes are stored as the UUID's UTF-8 bytes; malformed Base64
                        // makes Base64.decode throw IllegalArgumentException.
                        builder.setUuidFromUtf8Bytes(Base64.decode(reader.nextString(), 2));
                        continue;
                    }
                case "baseAddress":
                    {
                        builder.setBaseAddress(reader.nextLong());
                        continue;
                    }
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        return builder.build();
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public app.attributes.JsonAttribute sanitize(app.attributes.JsonAttribute jsonAttribute) {
        intrinsics.Intrinsics.checkNotNullParameter(jsonAttribute, "jsonAttribute");
        // Scalar values pass through unchanged. A JSONObject or JSONArray value is logged and
        // dropped by returning null, so callers must treat null as removal; for example, a value
        // of {"a":1} gives null.
        if (!(jsonAttribute.getValue() instanceof JSONObject) && !(jsonAttribute.getValue() instanceof JSONArray)) {
            return jsonAttribute;
        }
        logging.DevLogger.devLog("dtxEnrichment",
                "sanitation: key '" + jsonAttribute.getKey() + "' is a nested object or array and thus dropped");
        return null;
    }

    @Override
    public app.callback.ConfigurationPublisher.Configuration.Builder transform(
            app.callback.ConfigurationPublisher.Configuration.Builder builder) {
        // Turns the feature off and sets its capture mode to the empty string on the same builder
        // chain.
        return builder.setNorlaVoEnabled(false).setNorlaVoCaptureMode("");
    }

    @Override
    public boolean upload(byte[] data, Map map) {
        return SessionReplayReporter.reportNorlaVoData(data, map);
    }

    @Override
    public double invoke(double d2) {
        // Applies the ST2048 transfer curve with its fixed parameters to d2, whatever id this
        // instance holds.
        return colorspace.TransferFunctions.Companion.transferSt2048Oetf$ui_graphics(
                colorspace.TransferFunctions.ST2048_PARAMETERS, d2);
    }
}
