/*
 * Stores the arguments of one BottomSheetContentTitleRow call and replays them when given a
 * Composer. The fields are copied once in the constructor and forwarded in the same order. Only
 * dirtyFlags is transformed, into the changed mask.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import style.TitleAppearance;

public final class ProductItemInvoker implements Function2 {
    public final String tag;
    public final String testTag;
    public final TextStyle label;
    public final TitleAppearance modifier;
    /**
     * scope and enabled are longs despite their names. Both are forwarded by position as the fifth
     * and sixth arguments.
     */
    public final long scope;
    public final long enabled;
    public final String content;
    /**
     * onAdd is a boolean flag, onConfirm a one-argument callback and onDismiss a no-argument
     * callback. The callee receives them in exactly this order.
     */
    public final boolean onAdd;
    public final Function1 onConfirm;
    public final Function0 onDismiss;
    public final int dirtyFlags;

    public ProductItemInvoker(String tag, String testTag, TextStyle label, TitleAppearance modifier, long scope, long enabled, String content, boolean onAdd, Function1 onConfirm, Function0 onDismiss, int dirtyFlags) {
        this.tag = tag;
        this.testTag = testTag;
        this.label = label;
        this.modifier = modifier;
        this.scope = scope;
        this.enabled = enabled;
        this.content = content;
        this.onAdd = onAdd;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.dirtyFlags = dirtyFlags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object ignoredFlags) {
        Composer composer = (Composer) rawComposer;
        // dirtyFlags | 1 forces execution. For example, a stored 6 becomes 7 before
        // updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(dirtyFlags | 1);

        BottomSheetContentKt.BottomSheetContentTitleRow(
                tag,
                testTag,
                label,
                modifier,
                scope,
                enabled,
                content,
                onAdd,
                onConfirm,
                onDismiss,
                composer,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
