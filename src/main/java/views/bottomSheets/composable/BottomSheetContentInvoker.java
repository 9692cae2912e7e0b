/*
 * Stores every argument for one BottomSheetContentKt.BottomSheetContent_JSALZ04 call so the call
 * can be repeated later through a Function2 that receives a Composer. The constructor copies its
 * 23 arguments into final fields in order, and invoke passes them back in that same order. The
 * Composer comes from invoke's first argument, and the three trailing ints are turned into flag
 * values. Nothing is computed or validated here. Several field names do not describe their types,
 * for example onSelect is a Color and modifier is a TitleAppearance, so match fields by type and
 * position.
 */
package views.bottomSheets.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import style.TitleAppearance;

public final class BottomSheetContentInvoker implements Function2 {
    public final String tag;
    public final String testTag;
    public final TextStyle label;
    public final TitleAppearance modifier;
    public final Color onSelect;
    public final Color onDismiss;
    public final boolean scope;
    public final Function4 enabled;
    public final Function3 content;
    public final boolean onAdd;
    public final Function4 footerContent;
    public final Function3 onConfirm;
    public final Alignment shape;
    public final boolean visible;
    public final boolean layoutFlags;
    public final boolean dismissible;
    public final String onClose;
    public final Function1 onOpen;
    public final Function1 fullScreen;
    public final Function0 expanded;
    /**
     * stateFlags, dirtyFlags and dirtyLayout are the three ints forwarded at the end of the call,
     * and invoke treats each of them differently.
     */
    public final int stateFlags;
    public final int dirtyFlags;
    public final int dirtyLayout;

    public BottomSheetContentInvoker(String tag, String testTag, TextStyle label,
                                     TitleAppearance modifier, Color onSelect, Color onDismiss,
                                     boolean scope, Function4 enabled, Function3 content,
                                     boolean onAdd, Function4 footerContent,
                                     Function3 onConfirm, Alignment shape, boolean visible,
                                     boolean layoutFlags, boolean dismissible, String onClose,
                                     Function1 onOpen, Function1 fullScreen, Function0 expanded,
                                     int stateFlags, int dirtyFlags, int dirtyLayout) {
        this.tag = tag;
        this.testTag = testTag;
        this.label = label;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.scope = scope;
        this.enabled = enabled;
        this.content = content;
        this.onAdd = onAdd;
        this.footerContent = footerContent;
        this.onConfirm = onConfirm;
        this.shape = shape;
        this.visible = visible;
        this.layoutFlags = layoutFlags;
        this.dismissible = dismissible;
        this.onClose = onClose;
        this.onOpen = onOpen;
        this.fullScreen = fullScreen;
        this.expanded = expanded;
        this.stateFlags = stateFlags;
        this.dirtyFlags = dirtyFlags;
        this.dirtyLayout = dirtyLayout;
    }

    /**
     * The second argument is never read. The flag values come only from the stored fields, so
     * every invocation replays the same masks no matter what the caller passes.
     */
    @Override
    public final Object invoke(Object composer, Object ignored) {
        // The argument order must match the callee's signature exactly, because many neighbouring
        // parameters share a type (several booleans, two Colors, two Function1s) and a swap would
        // still compile. Only stateFlags is ORed with 1 before updateChangedFlags, which sets the
        // low bit Compose uses to force execution. dirtyFlags goes through updateChangedFlags
        // unchanged, and dirtyLayout is passed exactly as stored.
        BottomSheetContentKt.BottomSheetContent_JSALZ04(
                tag,
                testTag,
                label,
                modifier,
                onSelect,
                onDismiss,
                scope,
                enabled,
                content,
                onAdd,
                footerContent,
                onConfirm,
                shape,
                visible,
                layoutFlags,
                dismissible,
                onClose,
                onOpen,
                fullScreen,
                expanded,
                (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.stateFlags | 1),
                RecomposeScopeImplKt.updateChangedFlags(this.dirtyFlags),
                this.dirtyLayout
        );
        // Function2 must return an Object, so the Kotlin Unit singleton is returned to mean no
        // result.
        return Unit.INSTANCE;
    }
}
