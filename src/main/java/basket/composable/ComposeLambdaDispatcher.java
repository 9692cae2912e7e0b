/*
 * Implements many unrelated two-argument lambdas in one class and picks the body by the kind fixed
 * at construction. Some bodies are composable content: they take a Composer and a changed int and
 * either draw a text or an image or skip the group. Others are saver steps that turn text-related
 * values into lists of saved parts, returning false for unspecified values. The rest read a
 * current value, an intrinsic height or an order-item id, or act as fold steps over coroutine
 * context elements. No state is kept between calls apart from kind.
 */
package basket.composable;

import androidx.compose.foundation.ImageKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import app.theme.AppTypography;
import com.norralix.android.R;
import com.norralix.android.basket.model.BasketProduct;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ThreadContextElement;
import settings.compose.SettingsComposeKt;

/** Shared body of several two-argument lambdas; {@link #kind} selects which one runs. */
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Final, so one instance always runs the same branch for its whole life.
     */
    public final int kind;

    public ComposeLambdaDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Key step for a basket product: a null order-item id is returned as the empty
                // string rather than null.
                Intrinsics.checkNotNullParameter((BasketProduct) second, "item");
                String orderItemId = ((BasketProduct) second).getOrderItemId();
                return orderItemId == null ? "" : orderItemId;
            case 1:
                Composer composer = (Composer) first;
                int intValue = (Integer) second;
                // shouldExecute receives whether the low two bits of the changed int differ from
                // 2, plus bit 0; e.g. 2 passes false and 0, while 3 passes true and 1, and the
                // composer decides from these whether the body runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace start and end sit on the same path, so an event is ended only when
                        // it was started.
                        ComposerKt.traceEventStart(-2097812028, intValue, -1, "com.norralix.android.basket.composable.ComposableSingletons$BasketOrderSummaryUIKt.lambda$-2097812028.<anonymous> (BasketOrderSummaryUI.kt:391)");
                    }
                    // Draws the promo-code placeholder setting string in the basket order-summary
                    // input colour with the getMText16 style.
                    TextKt.Text__4IGK_g(SettingsComposeKt.rememberSettingString("BasketAddPromoCodePlaceholderText", null, null, null, composer, 6, 14), null, ColorResources_androidKt.colorResource(R.color.basket_order_summary_input_text, composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getMText16(AppTypography.getTypography(), composer, 6), composer, 0, 0, 65530);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                // On the skip path the composer is told to jump to the group end and keep what
                // this group drew before.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 2:
                String acc = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Fold step that joins context elements: the first element becomes the text, later
                // ones are appended after a comma and a space; e.g. "" with A gives "A", then "A"
                // with B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            case 3:
                // Ignores both arguments and returns a grid item span of 1 in boxed form.
                return d0.c_2.box_impl(d0.t0_2.GridItemSpan(1));
            case 4:
                androidx.compose.runtime.saveable.SaverScope saverScope = (androidx.compose.runtime.saveable.SaverScope) first;
                f3.i_2.b_2 link = (f3.i_2.b_2) second;
                // Saves a link as a two-item list: first its url, then its styles saved through
                // the styles saver with the given scope.
                return CollectionsKt.arrayListOf(androidx.compose.ui.text.SaversKt.save(link.getUrl()), androidx.compose.ui.text.SaversKt.save(link.getStyles(), androidx.compose.ui.text.SaversKt.j, saverScope));
            case 5:
                // Returns the raw value held inside the boxed second argument; kinds 9, 10 and 13
                // do the same for other boxed types.
                return ((q3.l_2) second).unbox_impl();
            case 6:
                androidx.compose.runtime.saveable.SaverScope saverScope2 = (androidx.compose.runtime.saveable.SaverScope) first;
                androidx.compose.ui.unit.TextUnit textUnit = (androidx.compose.ui.unit.TextUnit) second;
                long unspecifiedTextUnit = androidx.compose.ui.unit.TextUnit.b.getUnspecified_XSAIIZE();
                // An unspecified text unit saves as false; any other saves as a list of its
                // numeric value followed by its unit type saved with the unit-type saver.
                return (textUnit == null ? false : androidx.compose.ui.unit.TextUnit.equals_impl0(textUnit.unbox_impl(), unspecifiedTextUnit))
                        ? Boolean.FALSE
                        : CollectionsKt.arrayListOf(androidx.compose.ui.text.SaversKt.save(Float.valueOf(androidx.compose.ui.unit.TextUnit.getValue_impl(textUnit.unbox_impl()))),
                        androidx.compose.ui.text.SaversKt.save(androidx.compose.ui.unit.TextUnitType.box_impl(androidx.compose.ui.unit.TextUnit.getType_UIouoOA(textUnit.unbox_impl())),
                        androidx.compose.ui.text.SaversKt.getSaver(androidx.compose.ui.unit.TextUnitType.b), saverScope2));
            case 7:
                // An unspecified offset saves as false; any other saves as a two-float list of x
                // then y, e.g. x 1.5 and y 2.0 give [1.5, 2.0].
                androidx.compose.ui.geometry.Offset offset = (androidx.compose.ui.geometry.Offset) second;
                long unspecifiedOffset = androidx.compose.ui.geometry.Offset.b.getUnspecified_F1C5BW0();
                // The packed offset holds x in the high 32 bits and y in the low 32 bits.
                return (offset == null ? false : androidx.compose.ui.geometry.Offset.equals_impl0(offset.unbox_impl(), unspecifiedOffset))
                        ? Boolean.FALSE
                        : CollectionsKt.arrayListOf(new Float[]{(Float) androidx.compose.ui.text.SaversKt.save(Float.valueOf(Float.intBitsToFloat((int) (offset.unbox_impl() >> 32)))),
                        (Float) androidx.compose.ui.text.SaversKt.save(Float.valueOf(Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL))))});
            case 8:
                // Turns the second argument into its language tag string.
                return ((m3.c_2) second).toLanguageTag();
            case 9:
                return ((q3.h_2.a_2) second).unbox_impl();
            case 10:
                return ((q3.h_2.c_2) second).unbox_impl();
            case 11:
                // Saves only the url of the second argument.
                return androidx.compose.ui.text.SaversKt.save(((f3.u0_2) second).getUrl());
            case 12:
                androidx.compose.runtime.saveable.SaverScope saverScope3 = (androidx.compose.runtime.saveable.SaverScope) first;
                f3.n0_2 linkStyles = (f3.n0_2) second;
                f3.f0_2 style = linkStyles.getStyle();
                q1.l_2 styleSaver = androidx.compose.ui.text.SaversKt.i;
                // Saves four styles with one style saver in a fixed order, so list positions 0 to
                // 3 hold the normal, focused, hovered and pressed styles.
                return CollectionsKt.arrayListOf(androidx.compose.ui.text.SaversKt.save(style, styleSaver, saverScope3), androidx.compose.ui.text.SaversKt.save(linkStyles.getFocusedStyle(), styleSaver, saverScope3), androidx.compose.ui.text.SaversKt.save(linkStyles.getHoveredStyle(), styleSaver, saverScope3), androidx.compose.ui.text.SaversKt.save(linkStyles.getPressedStyle(), styleSaver, saverScope3));
            case 13:
                return ((q3.f_2) second).unbox_impl();
            case 14:
                Composer composer2 = (Composer) first;
                int intValue2 = (Integer) second;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(158236251, intValue2, -1, "com.norralix.android.views.composable.ComposableSingletons$FormattedNumberTextFieldKt.lambda$158236251.<anonymous> (FormattedNumberTextField.kt:36)");
                    }
                    // Draws the text-field error icon, with its accessibility text read from the
                    // A11yErrorIcon setting, after the same skip and trace checks as kind 1.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.icn_textfield_error, composer2, 0), SettingsComposeKt.rememberSettingString("A11yErrorIcon", null, null, null, composer2, 6, 14), null, null, null, 0.0f, null, composer2, 8, 124);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            case 15:
                // Kinds 15 and 16 ignore the first argument and return the current value of the
                // state passed second.
                return (v0.d0_2) ((v0.c0_2) second).getCurrentValue();
            case 16:
                return ((androidx.compose.material.ModalBottomSheetState) second).getCurrentValue();
            case 17:
                // Asks the measurable for its max intrinsic height at the width passed as the
                // second argument.
                return ((IntrinsicMeasurable) first).maxIntrinsicHeight((Integer) second);
            case 18:
                ThreadContextElement found = (ThreadContextElement) first;
                CoroutineContext.Element element2 = (CoroutineContext.Element) second;
                // Fold step that finds the first ThreadContextElement: once found is non-null it
                // is passed on unchanged, otherwise the current element is taken if it is one.
                if (found == null) {
                    if (element2 instanceof ThreadContextElement) {
                        found = (ThreadContextElement) element2;
                    } else {
                        found = null;
                    }
                }
                return found;
            // Any kind not listed above, 19 and up or negative, draws the create-board input hint
            // in the placeholder colour, with the same skip and trace steps as kind 1.
            default:
                Composer composer3 = (Composer) first;
                int intValue3 = (Integer) second;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(78563453, intValue3, -1, "com.norralix.android.wishlist.composable.ComposableSingletons$WishlistBoardsCreateRenameBottomSheetContentKt.lambda$78563453.<anonymous> (WishlistBoardsCreateRenameBottomSheetContent.kt:84)");
                    }
                    TextKt.Text__4IGK_g(SettingsComposeKt.rememberSettingString("AddToWishlistBottomSheetCreateBoardInputFieldHint", null, null, null, composer3, 6, 14), null, ColorResources_androidKt.colorResource(R.color.text_field_placeholder_colour, composer3, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.getMText16(AppTypography.getTypography(), composer3, 6), composer3, 0, 0, 65530);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer3.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
