/*
 * Stores the arguments of one BottomSheetMainContent call, including a ScrollState, two Function3
 * values and an Alignment, and replays them with a given Composer. Only the last int is
 * transformed, into the changed mask.
 */
package views.bottomSheets.composable;

import androidx.compose.foundation.ScrollState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Alignment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToggleInvoker implements Function2 {
    public final Function3 scope;
    public final boolean enabled;
    public final ScrollState content;
    public final Function3 onAdd;
    public final Alignment onConfirm;
    /**
     * dirtyFlags and flags are plain booleans forwarded as arguments, not masks. The mask comes
     * from flagsInternal.
     */
    public final boolean dirtyFlags;
    public final boolean flags;
    public final Function0 dirtyLayout;
    public final int flagsInternal;

    public ToggleInvoker(Function3 scope, boolean enabled, ScrollState content, Function3 onAdd, Alignment onConfirm, boolean dirtyFlags, boolean flags, Function0 dirtyLayout, int flagsInternal) {
        this.scope = scope;
        this.enabled = enabled;
        this.content = content;
        this.onAdd = onAdd;
        this.onConfirm = onConfirm;
        this.dirtyFlags = dirtyFlags;
        this.flags = flags;
        this.dirtyLayout = dirtyLayout;
        this.flagsInternal = flagsInternal;
    }

    @Override
    public final Object invoke(Object rawComposer, Object ignoredFlags) {
        Composer composer = (Composer) rawComposer;
        // flagsInternal is ORed with 1 to force execution, then passed through updateChangedFlags.
        // The other eight fields are forwarded unchanged and in declaration order.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flagsInternal | 1);

        BottomSheetContentKt.BottomSheetMainContent(
                scope,
                enabled,
                content,
                onAdd,
                onConfirm,
                dirtyFlags,
                flags,
                dirtyLayout,
                composer,
                changedFlags
        );

        return Unit.INSTANCE;
    }
}
