/*
 * Bundles unrelated two-argument lambdas in one class, with kind chosen at construction. Three
 * groups share it. Composable bodies (kinds 0, 2 and 14) take a Composer and changed flags and
 * either draw or skip. Save functions (kinds 1, 3 to 12, and 15) take a SaverScope and turn a
 * value into something storable, and some return null when there is nothing to keep. The remaining
 * helpers cover serializer lookup (13), intrinsic height (16) and equality (default). No state
 * beyond kind is held.
 */
package basket.composable;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.collection.ScatterMap;
import com.norralix.android.R;
import settings.compose.SettingsComposeKt;
import font.FontStyleHolder;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;
import graphics.ColorBox;
import androidx.compose.ui.graphics.Shadow;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.text.intl.Locale;
import intl.LocaleListHolder;
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo;
import lazylayout.SaveableHolder;
import androidx.compose.material.TextKt;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import modules.SerializersModules;
import reflect.KClass;
import androidx.compose.ui.res.PainterResources_androidKt;
import saveable.SaveState;
import saveable.SaveableProvider;
import androidx.compose.runtime.saveable.SaverScope;
import serialization.DateTimeSerializer;
import serialization.SerializersKt;
import serialization.TypeLookup;
import kotlin.collections.CollectionsKt;
import style.FloatValue;
import style.LongValue;
import style.TextDecorationHolder;
import style.TextGeoTransformHolder;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextStyle;
import app.theme.AppTypography;
import androidx.compose.ui.Modifier;
import unit.TextUnitBox;
import androidx.compose.ui.unit.TextUnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Two-argument lambda shared by several call sites; {@link #kind} selects the body that runs. */
public final class SwitchLambda implements Function2 {
    /**
     * Fixed at construction; kinds 0 to 16 each have their own branch, and any other value runs
     * the equality check.
     */
    public final int kind;

    public SwitchLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // (changed & 3) != 2 tells the composer whether inputs changed; for example,
                // changed = 2 passes false and changed = 0 passes true. When the composer declines
                // to execute, skipToGroupEnd keeps the earlier output in place.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace start and end run only while a trace is in progress, and they must
                    // stay paired around the body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(734467337, changed, -1, "com.norralix.android.basket.composable.ComposableSingletons$BasketOrderSummaryUIKt.lambda$734467337.<anonymous> (BasketOrderSummaryUI.kt:215)");
                    }
                    TextKt.Text__4IGK_g(SettingsComposeKt.rememberSettingString("BasketSalesTaxMessage", null, null, null, composer, 6, 14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getXsDisplay16(AppTypography.getTypography(), composer, 6), composer, 0, 0, 65534);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                SaverScope saverScope = (SaverScope) p1;
                // Saves the grid scroll position as a two-entry list holding the first visible
                // item index and its scroll offset; for example, item 12 at offset 40 saves [12,
                // 40].
                Integer[] numbers = new Integer[2];
                LazyGridLayoutInfo layoutInfo = (LazyGridLayoutInfo) p2;
                numbers[0] = Integer.valueOf(layoutInfo.getFirstVisibleItemIndex());
                numbers[1] = Integer.valueOf(layoutInfo.getFirstVisibleItemScrollOffset());
                return CollectionsKt.listOf((Object[]) numbers);
            }
            case 2: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Kind 2 has an empty body, so when it executes it only opens and closes
                        // the trace and draws nothing.
                        ComposerKt.traceEventStart(1918065384, changed, -1, "androidx.compose.runtime.ComposableSingletons$CompositionKt.lambda$1918065384.<anonymous> (Composition.kt:917)");
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                SaverScope saverScope = (SaverScope) p1;
                // An empty save result becomes null, so nothing is stored for a holder with no
                // saved entries.
                Map<String, List<Object>> map = ((SaveableHolder) p2).performSave();
                if (map.isEmpty()) {
                    return null;
                }
                return map;
            }
            case 4: {
                SaverScope saverScope = (SaverScope) p1;
                // Kinds 4, 6, 7, 8 and 12 each save a wrapped value as its underlying number.
                return ((FontWeight) p2).getWeight();
            }
            case 5: {
                SaverScope saverScope = (SaverScope) p1;
                List list = (List) p2;
                // Each range is saved through the annotation range saver with the same scope, so
                // the saved list keeps the size and order of the input.
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(SaversKt.save((AnnotatedString.Range) list.get(i), SaversKt.annotationRangeSaver, saverScope));
                }
                return arrayList;
            }
            case 6: {
                SaverScope saverScope = (SaverScope) p1;
                return ((FloatValue) p2).unbox_impl();
            }
            case 7: {
                SaverScope saverScope = (SaverScope) p1;
                return ((LongValue) p2).unbox_impl();
            }
            case 8: {
                SaverScope saverScope = (SaverScope) p1;
                return ((FontSynthesis) p2).unbox_impl();
            }
            case 9: {
                SaverScope saverScope = (SaverScope) p1;
                long unbox_impl = ((TextUnitType) p2).unbox_impl();
                TextUnitType.Companion companion = TextUnitType.Companion;
                // Encodes the unit type as 0 for Em and 1 for Sp; any other unit returns
                // Boolean.FALSE, so the result is either an Integer or a Boolean.
                return TextUnitType.equals_impl0(unbox_impl, companion.getEm_UIouoOA()) ? 0 : TextUnitType.equals_impl0(unbox_impl, companion.getSp_UIouoOA()) ? 1 : Boolean.FALSE;
            }
            case 10: {
                SaverScope saverScope = (SaverScope) p1;
                List<Locale> localeList = ((LocaleListHolder) p2).getLocaleList();
                ArrayList arrayList = new ArrayList(localeList.size());
                int size = localeList.size();
                for (int i = 0; i < size; i++) {
                    // Each locale is saved with the Locale saver, in list order.
                    arrayList.add(SaversKt.save(localeList.get(i), SaversKt.getSaver(Locale.Companion), saverScope));
                }
                return arrayList;
            }
            case 11: {
                // Packs the text style into a fixed 14-entry list, with color first and shadow
                // last; reading it back by position depends on this exact order.
                Object[] values = new Object[14];
                SaverScope saverScope = (SaverScope) p1;
                TextStyle textStyle = (TextStyle) p2;
                // Color and font size are boxed first because the getters return raw values and
                // the savers used here take the boxed types.
                ColorBox color = ColorBox.box_impl(textStyle.getColor_0d7_KjU());
                ColorBox.Companion colorCompanion = ColorBox.Companion;
                values[0] = SaversKt.save(color, SaversKt.getSaver(colorCompanion), saverScope);
                TextUnitBox fontSize = TextUnitBox.box_impl(textStyle.getFontSize_XSAIIZE());
                TextUnitBox.Companion textUnitCompanion = TextUnitBox.Companion;
                values[1] = SaversKt.save(fontSize, SaversKt.getSaver(textUnitCompanion), saverScope);
                values[2] = SaversKt.save(textStyle.getFontWeight(), SaversKt.getSaver(FontWeight.Companion), saverScope);
                values[3] = SaversKt.save(textStyle.getFontStyle_4Lr2A7w(), SaversKt.getSaver(FontStyleHolder.Companion), saverScope);
                values[4] = SaversKt.save(textStyle.getFontSynthesis_ZQGJjVo(), SaversKt.getSaver(FontSynthesis.Companion), saverScope);
                // Entry 5 always holds -1 rather than a value read from the style, and entry 6
                // saves the font feature settings without a dedicated saver.
                values[5] = SaversKt.save(Integer.valueOf(-1));
                values[6] = SaversKt.save(textStyle.getFontFeatureSettings());
                // Letter spacing reuses the text unit saver from entry 1, just as the background
                // color in entry 11 reuses the color saver from entry 0.
                values[7] = SaversKt.save(TextUnitBox.box_impl(textStyle.getLetterSpacing_XSAIIZE()), SaversKt.getSaver(textUnitCompanion), saverScope);
                values[8] = SaversKt.save(textStyle.getBaselineShift_5SSeXJ0(), SaversKt.getSaver(FloatValue.Companion), saverScope);
                values[9] = SaversKt.save(textStyle.getTextGeometricTransform(), SaversKt.getSaver(TextGeoTransformHolder.Companion), saverScope);
                values[10] = SaversKt.save(textStyle.getLocaleList(), SaversKt.getSaver(LocaleListHolder.Companion), saverScope);
                values[11] = SaversKt.save(ColorBox.box_impl(textStyle.getBackground_0d7_KjU()), SaversKt.getSaver(colorCompanion), saverScope);
                values[12] = SaversKt.save(textStyle.getTextDecoration(), SaversKt.getSaver(TextDecorationHolder.Companion), saverScope);
                values[13] = SaversKt.save(textStyle.getShadow(), SaversKt.getSaver(Shadow.Companion), saverScope);
                return CollectionsKt.arrayListOf(values);
            }
            case 12: {
                SaverScope saverScope = (SaverScope) p1;
                return ((EmojiSupportMatch) p2).unbox_impl();
            }
            case 13: {
                KClass kClass = (KClass) p1;
                List types = (List) p2;
                // Both arguments must be non-null; Intrinsics throws on a null argument before any
                // lookup runs.
                Intrinsics.checkNotNullParameter(kClass, "clazz");
                Intrinsics.checkNotNullParameter(types, "types");
                // Serializers for the type arguments are looked up in an empty serializers module,
                // then passed with a TypeLookup over the same types to build a serializer for the
                // class.
                List<DateTimeSerializer<Object>> serializersForParameters = SerializersKt.serializersForParameters(SerializersModules.EmptySerializersModule(), types, true);
                Intrinsics.checkNotNull(serializersForParameters);
                return SerializersKt.parametrizedSerializerOrNull(kClass, serializersForParameters, new TypeLookup(types, 0));
            }
            case 14: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(102573374, changed, -1, "com.norralix.android.forms.composable.ComposableSingletons$FormTextFieldKt.lambda$102573374.<anonymous> (FormTextField.kt:77)");
                    }
                    // Draws the text field error icon with the setting string as its content
                    // description and a fixed test tag that UI tests can find.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.icn_textfield_error, composer, 0), SettingsComposeKt.rememberSettingString("A11yErrorIcon", null, null, null, composer, 6, 14), TestTagKt.testTag("lambda_102573374$lambda$0", Modifier.Companion.INSTANCE, "FORMS_GENERIC_TEXT_FIELD_ERROR_ICON"), null, null, 0.0f, null, composer, 8, 120);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                SaverScope saverScope = (SaverScope) p1;
                SaveState saveState = (SaveState) p2;
                // Kind 15 refreshes the registry in place from every live provider in the scatter
                // map and returns it.
                Map<Object, Map<String, List<Object>>> registry = saveState.registry;
                ScatterMap scatterMap = saveState.scatter;
                Object[] keys = scatterMap.keys;
                Object[] values = scatterMap.values;
                long[] metadata = scatterMap.metadata;
                // Each metadata word holds eight one-byte slot markers, and lastGroup is the index
                // of the last word scanned. A metadata array shorter than two words skips the scan
                // entirely.
                int lastGroup = metadata.length - 2;
                // walk every occupied slot of the map and store what its provider saves
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // The mask test on the whole word lets a group be passed over without
                        // checking its eight bytes one by one.
                        if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                            // Groups before lastGroup scan 8 slots, while lastGroup itself scans 7
                            // and the loop then breaks. With three metadata words, lastGroup is 1,
                            // so group 0 covers indexes 0 to 7 and group 1 covers 8 to 14.
                            int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A low byte under 128 marks an occupied slot. Its index is group
                                // * 8 + slot (for example, group 1 slot 2 is index 10), read from
                                // the parallel keys and values arrays.
                                if ((255 & word) < 128) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map<String, List<Object>> performSave = ((SaveableProvider) values[index]).performSave();
                                    // A provider with nothing to save has its key removed, so
                                    // entries from an earlier save do not linger.
                                    if (performSave.isEmpty()) {
                                        registry.remove(key);
                                    } else {
                                        registry.put(key, performSave);
                                    }
                                }
                                // Shifting brings the next slot's marker into the low byte.
                                word >>= 8;
                            }
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // An empty registry returns null, so no empty map is stored.
                if (registry.isEmpty()) {
                    return null;
                }
                return registry;
            }
            case 16:
                // Returns the measurable's minimum intrinsic height for the width given in p2.
                return ((IntrinsicMeasurable) p1).minIntrinsicHeight((Integer) p2);
            default:
                // Any other kind compares the two arguments with Intrinsics.areEqual, which also
                // accepts null on either side.
                return Boolean.valueOf(Intrinsics.areEqual(p1, p2));
        }
    }
}
