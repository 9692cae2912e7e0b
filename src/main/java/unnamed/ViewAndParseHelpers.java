/*
 * Pairs static arithmetic and string-building helpers with one class that implements many callback
 * interfaces from layout, text input, shapes, media extraction, window insets, attribute filtering
 * and JSON parsing. The constructor's id is read only by createExtractors and onApplyWindowInsets.
 * All other callbacks act the same for any id: the length counter, corner transform, bottom-inset
 * calculation, FLAC constructor lookup, HLG colour transfer, failure logging, rollout-assignment
 * parsing and the key allow-list. The static helpers keep no state and need no instance.
 */
package unnamed;

import android.text.Editable;
import android.util.JsonReader;
import android.view.View;

import androidx.compose.foundation.layout.o3_2;
import androidx.compose.foundation.layout.p3_2;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norralix.android.checkout.CheckoutActivity;
import com.norralix.android.push.inbox.InboxActivity;

import media.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import measurement.MeasurementService;

import reports.Multimap;

import org.xml.sax.Attributes;

import viewcompat.ViewInsets;
import viewcompat.WindowInsetsState;

public final class ViewAndParseHelpers implements p3_2, colorspace.ColorFunction, tasks.FailureListener,
        viewcompat.InsetsListener, extractor.ExtractorFactories.ExtensionLoader.ConstructorSupplier,
        shape.ShapeModel.CornerTransform, extractor.ExtractorsFactory, TextInputLayout.LengthCounter,
        enrichment.AttributeFilter, crash.CrashReportJson.JsonParser {
    // Selects which behaviour the shared callbacks below run.
    public final int id;

    public ViewAndParseHelpers(int i) {
        id = i;
    }

    /**
     * Float version of the linear remap: value 2.5, origin 0.5, scale 2 and offset 1 give 5.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    public static int scaleDivide(int value, int numerator, int denominator, int offset) {
        // Multiplies before dividing: 7, 3 and 2 with offset 1 give 21 / 2 = 10, plus 1, so 11.
        // The division truncates toward zero, a zero denominator throws ArithmeticException, and a
        // large product overflows before the division.
        return value * numerator / denominator + offset;
    }

    public static int scaleDivideAtLeast(int value, int numerator, int denominator, int offset, int minimum) {
        // Same formula as scaleDivide, then raised to at least minimum: value 1, numerator 1,
        // denominator 4 and offset 0 give 0, so a minimum of 8 returns 8.
        return Math.max(value * numerator / denominator + offset, minimum);
    }

    public static int hashStep(int hash, int multiplier, boolean flag) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so hash 0, multiplier 31 and true
        // give 38161.
        return (Boolean.hashCode(flag) + hash) * multiplier;
    }

    public static int attributeOrdinal(Attributes attributes, int index) {
        // Returns the enum position of the attribute's local name, so reordering the AttributeName
        // constants changes the result.
        return markup.Element.AttributeName.fromString(attributes.getLocalName(index)).ordinal();
    }

    public static String formatTwoInts(int first, int second, String prefix, String middle) {
        // For example, 640, 480, "" and "x" give "640x480".
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String appendTextAndInt(int value, String text, StringBuilder builder) {
        // Like the appenders below, this mutates builder and returns its whole content.
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    public static String appendIntAndChar(StringBuilder builder, int value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static String appendLongAndChar(StringBuilder builder, long l, char c) {
        builder.append(l);
        builder.append(c);
        return builder.toString();
    }

    public static String appendTextAndChar(StringBuilder builder, String text, char c) {
        builder.append(text);
        builder.append(c);
        return builder.toString();
    }

    public static String appendTwoTexts(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendBooleanAndText(StringBuilder builder, boolean flag, String text) {
        builder.append(flag);
        builder.append(text);
        return builder.toString();
    }

    public static void toMaxRadixStrings(int first, int second, int third, int fourth, int fifth) {
        Util.intToStringMaxRadix(first);
        Util.intToStringMaxRadix(second);
        Util.intToStringMaxRadix(third);
        Util.intToStringMaxRadix(fourth);
        Util.intToStringMaxRadix(fifth);
    }

    public static void restoreAndResize(drawing.DrawState state, long l) {
        // Restores the canvas first, then sets the new size.
        state.getCanvas().restore();
        state.setSize_uvyYCjk(l);
    }

    public static void appendTwoBooleans(StringBuilder builder, boolean first, String firstText, boolean second,
            String secondText) {
        builder.append(first);
        builder.append(firstText);
        builder.append(second);
        builder.append(secondText);
    }

    public static void putTwo(HashMap map, String firstKey, Integer firstValue, int secondValue, String secondKey) {
        // The second value is autoboxed; if secondKey equals firstKey, the second put overwrites
        // the first.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void logError(MeasurementService service, String message) {
        // Writes message at error level through the service's log.
        service.getLog().error().log(message);
    }

    @Override
    public int countLength(Editable editable) {
        int[][] states = TextInputLayout.F1;
        // A null editable counts as 0; otherwise length() counts chars, so a surrogate-pair
        // character counts as 2.
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    @Override
    public shape.CornerSize apply(shape.CornerSize size) {
        int m = MaskableFrameLayout.m;
        // Only a FixedCornerSize is wrapped in a ClampedCornerSize; every other size is returned
        // unchanged.
        return size instanceof shape.FixedCornerSize
                ? shape.ClampedCornerSize.createFromCornerSize((shape.FixedCornerSize) size) : size;
    }

    @Override
    public int calculate(o3_2 insets, unit.Density density) {
        // Supplies the bottom inset measured with the given density.
        return insets.getBottom(density);
    }

    @Override
    public extractor.Extractor[] createExtractors() {
        // Id 18 gives a FormatExtractor and any other id a SimpleExtractor, each built anew per
        // call.
        switch (id) {
            case 18:
                return new extractor.Extractor[]{new formats.FormatExtractor()};
            default:
                return new extractor.Extractor[]{new containers.SimpleExtractor()};
        }
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Finds the FLAC library by name at runtime and calls its static isAvailable. Only a
        // Boolean.TRUE result returns FlacExtractor's constructor taking an int; false or null
        // returns null. A missing class or method throws one of the declared exceptions.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null)
                .invoke(null, null))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(extractor.Extractor.class)
                    .getConstructor(int.class);
        }
        return null;
    }

    @Override
    public double invoke(double d) {
        // Applies the HLG transfer curve with its fixed parameters to d, whatever id this instance
        // holds.
        return colorspace.TransferFunctions.Companion.transferHlgOetf$ui_graphics(
                colorspace.TransferFunctions.HLG_PARAMETERS, d);
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        // Both branches read the navigation-bar insets. Id 12 moves the bottom margin and passes
        // the insets on, while any other id sets bottom padding and reports the insets consumed.
        switch (id) {
            case 12:
                {
                    CheckoutActivity.Companion companion = CheckoutActivity.Companion;
                    intrinsics.Intrinsics.checkNotNullParameter(view, "view");
                    intrinsics.Intrinsics.checkNotNullParameter(windowInsets, "insets");
                    graphics.Insets insets = windowInsets.getInsets(WindowInsetsState.Type.navigationBars());
                    intrinsics.Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                    Integer integer = 0;
                    // Passes 0 for the first three margins and the navigation-bar bottom inset for
                    // the last.
                    views.ViewExtensions.updateMargins(view, integer, integer, integer, insets.bottom);
                    // Hands the insets to the default handling and returns its result.
                    return ViewInsets.onApplyWindowInsets(view, windowInsets);
                }
            default:
                {
                    int i = InboxActivity.stability;
                    intrinsics.Intrinsics.checkNotNullParameter(view, "view");
                    intrinsics.Intrinsics.checkNotNullParameter(windowInsets, "insets");
                    graphics.Insets insets = windowInsets.getInsets(WindowInsetsState.Type.navigationBars());
                    intrinsics.Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                    // Replaces all padding: left, top and right become 0 whatever they were, and
                    // bottom becomes the navigation-bar inset.
                    view.setPadding(0, 0, 0, insets.bottom);
                    ViewInsets.onApplyWindowInsets(view, windowInsets);
                    // CONSUMED is returned regardless of what the default handling above returned.
                    return WindowInsetsState.CONSUMED;
                }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Logs the failure along with its exception; nothing is retried here.
        diagnostics.Logger.getLogger().e("Error fetching settings.", exception);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        Multimap.Session.Event.RolloutAssignment.Builder builder = Multimap.Session.Event.RolloutAssignment.builder();
        // Reads one rollout-assignment object; unknown keys at either level have their values
        // skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            name.getClass();
            switch (name) {
                case "parameterKey":
                    {
                        builder.setParameterKey(reader.nextString());
                        continue;
                    }
                case "templateVersion":
                    {
                        builder.setTemplateVersion(reader.nextLong());
                        continue;
                    }
                case "rolloutVariant":
                    {
                        // rolloutVariant is a nested object read by its own loop, which must reach
                        // endObject before the outer loop continues.
                        Multimap.Session.Event.RolloutAssignment.RolloutVariant.Builder variantBuilder =
                                Multimap.Session.Event.RolloutAssignment.RolloutVariant.builder();
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String variantName = reader.nextName();
                            variantName.getClass();
                            // variantId and rolloutId set the variant's fields; any other nested
                            // key is skipped.
                            if (!variantName.equals("variantId")) {
                                if (!variantName.equals("rolloutId")) {
                                    reader.skipValue();
                                    continue;
                                }
                                variantBuilder.setRolloutId(reader.nextString());
                                continue;
                            }
                            variantBuilder.setVariantId(reader.nextString());
                        }
                        reader.endObject();
                        builder.setRolloutVariant(variantBuilder.build());
                        continue;
                    }
                case "parameterValue":
                    {
                        builder.setParameterValue(reader.nextString());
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
    public boolean shouldKeep(app.attributes.JsonAttribute jsonAttribute) {
        intrinsics.Intrinsics.checkNotNullParameter(jsonAttribute, "jsonAttribute");
        // Keeps an attribute only when its key is in ALLOWED_KEYS; a key absent from the set gives
        // false.
        return enrichment.AttributeKeys.ALLOWED_KEYS.contains(jsonAttribute.getKey());
    }
}
