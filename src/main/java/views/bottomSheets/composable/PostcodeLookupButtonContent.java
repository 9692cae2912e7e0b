/*
 * Renders the primary button inside the postcode lookup sheet as a four-argument content lambda.
 * The button is enabled only when the shared MutableState holds a non-empty String and a lookup
 * response is present. Its click handler is a ValueForwarder, built from the stored Function1 and
 * the same MutableState, that is kept across recompositions and rebuilt only when that Function1
 * changes. The first two lambda arguments are only null-checked.
 */
package views.bottomSheets.composable;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import androidx.compose.ui.unit.Dp;

import basket.composable.ValueForwarder;

import com.norralix.android.settings.addressbook.model.AddressLookupResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import views.composable.CtaPrimaryButtonKt;

public final class PostcodeLookupButtonContent implements Function4 {
    public final String scope;
    public final AddressLookupResponse enabled;
    public final String content;
    public final Function1 onAdd;
    public final MutableState onConfirm;

    /**
     * Each argument is stored in a field with an unrelated name: text goes to scope, response to
     * enabled, onLookup to content, frameOfReference to onAdd, and flags (the MutableState) to
     * onConfirm.
     */
    public PostcodeLookupButtonContent(String text,
                                       AddressLookupResponse response,
                                       String onLookup,
                                       Function1 frameOfReference,
                                       MutableState flags) {
        super();
        this.scope = text;
        this.enabled = response;
        this.content = onLookup;
        this.onAdd = frameOfReference;
        this.onConfirm = flags;
    }

    /**
     * p3 is the Composer and p4 the boxed changed mask. Unboxing p4 throws if it is null.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        Function1 unusedCallback = (Function1) p1;
        Function0 unusedAction = (Function0) p2;
        Composer composer = (Composer) p3;
        int changed = (Integer) p4;

        // Both unused arguments must still be non-null, otherwise checkNotNullParameter throws
        // before anything is drawn.
        Intrinsics.checkNotNullParameter(unusedCallback, "$unused$var$");
        Intrinsics.checkNotNullParameter(unusedAction, "$unused$var$");

        // The body is skipped only when bit 128 is set, bit 1 is clear, and the composer allows
        // skipping. With changed = 128, the test (128 & 129) != 128 is false, so the body may
        // skip. With 129 or 0 the test is true and the body runs.
        if (composer.shouldExecute((changed & 129) != 128, changed & 1)) {
            // Trace start and end are wrapped in the same isTraceInProgress check so that calls
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1746357373, changed, -1,
                        "com.norralix.android.views.bottomSheets.composable.PostcodeLookupBottomSheet.<anonymous> (PostcodeLookupBottomSheet.kt:44)");
            }

            // The enabled check reads the value as a String. An empty value, such as "", keeps the
            // button disabled even when a response exists.
            MutableState postcodeState = this.onConfirm;

            // Determine if the lookup should be enabled.
            boolean enabled = ((String) postcodeState.getValue()).length() > 0 && this.enabled != null;

            // The four values are start, top, end and bottom: 16, 24, 16 and 12 dp.
            PaddingValues padding = PaddingKt.PaddingValues_a9UjIt4(
                    Dp.constructor_impl(16),
                    Dp.constructor_impl(24),
                    Dp.constructor_impl(16),
                    Dp.constructor_impl(12)
            );

            // Remember the click handler; recreate it when the callback changes.
            Function1 callback = onAdd;
            // changed(callback) both compares the callback with the value from the previous
            // composition and records it. It must therefore run before rememberedValue so that the
            // composer's slots stay in step.
            boolean callbackChanged = (composer.changed(callback));
            Object remembered = composer.rememberedValue();
            // The Empty sentinel means nothing has been remembered yet, as on the first
            // composition, so a forwarder is created then as well.
            if (callbackChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new ValueForwarder(callback, postcodeState, 1);
                composer.updateRememberedValue(remembered);
            }

            // this.scope supplies the button text and this.content is passed in the ninth
            // position. The remembered forwarder is cast to Function0 and becomes the click
            // action.
            CtaPrimaryButtonKt.CtaPrimaryButton_5VGMBlM(
                    this.scope,
                    null,
                    null,
                    null,
                    false,
                    enabled,
                    padding,
                    null,
                    this.content,
                    null,
                    (Function0) remembered,
                    composer,
                    0,
                    0,
                    670
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the composer jumps past this group and keeps what it already emitted.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
