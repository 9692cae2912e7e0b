/*
 * Stores the arguments of one PostcodeLookupBottomSheet call and replays them through Function2
 * when handed a Composer. Nothing is computed except the changed mask.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.settings.addressbook.model.AddressLookupResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostcodeLookupBottomSheetInvoker implements Function2 {
    public final AddressLookupResponse tag;
    public final String testTag;
    public final String label;
    public final Function1 modifier;
    public final Function1 onSelect;
    public final Function0 onConfirm;
    /**
     * onDismiss is an int, not a callback. invoke uses it only as the changed mask for the call.
     */
    public final int onDismiss;

    public PostcodeLookupBottomSheetInvoker(AddressLookupResponse tag, String testTag, String label, Function1 modifier, Function1 onSelect, Function0 onConfirm, int onDismiss) {
        this.tag = tag;
        this.testTag = testTag;
        this.label = label;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object rawComposer, Object ignoredFlags) {
        Composer composer = (Composer) rawComposer;
        // Setting bit 1 through onDismiss | 1 forces the call to run. For example, a stored 0
        // becomes 1 before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(onDismiss | 1);

        PostcodeLookupBottomSheetKt.PostcodeLookupBottomSheet(
                tag,
                testTag,
                label,
                modifier,
                onSelect,
                onConfirm,
                composer,
                changedFlags
        );
        return Unit.INSTANCE;
    }
}
