/*
 * Keeps the arguments of one create or rename sheet content call so the composable can be re-run
 * with them after its recompose scope is invalidated. invoke ignores the changed value it
 * receives. It sends the first stored flag word with bit 0 set, which makes the composable execute
 * its body instead of skipping, and passes the second flag word unchanged.
 */
package app.wishlist.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the create or rename sheet content. It replays the stored arguments when the
 * scope is invalidated, all but onNameChange, for which the composable has no parameter.
 */
public final class WishlistBoardsCreateRenameSheetContentLambda implements Function2 {
    public final String title;
    public final Function1 onSubmit;
    public final Function0 onDismiss;
    public final Function0 onCancel;
    public final boolean isCreate;
    public final String initialName;
    public final Function1 onNameChange;
    /**
     * The first flag word from the original call; only this one gets bit 0 added on replay.
     */
    public final int flags;
    /**
     * The second flag word, covering the composable's later parameters; it is forwarded exactly as
     * stored.
     */
    public final int changedFlags;

    public WishlistBoardsCreateRenameSheetContentLambda(String title, Function1 onSubmit, Function0 onDismiss, Function0 onCancel, boolean isCreate, String initialName, Function1 onNameChange, int flags, int changedFlags) {
        this.title = title;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.isCreate = isCreate;
        this.initialName = initialName;
        this.onNameChange = onNameChange;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // The stored title, callbacks, create flag and initial name keep the positions they had in
        // the original call, so the replay matches what the first composition received.
        WishlistBoardsCreateRenameBottomSheetContentKt.WishlistBoardsCreateRenameBottomSheetContent(this.title, this.onSubmit, this.onDismiss, this.onCancel, this.isCreate, this.initialName, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
