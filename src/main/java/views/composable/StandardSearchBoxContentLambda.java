/*
 * Holds the arguments of one StandardSearchBox_osbwsH8 call and repeats it when given a Composer.
 * invoke copies the fields into locals and ORs 1 into changedFlags before updateChangedFlags.
 * extraFlags is passed unchanged.
 */
package views.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StandardSearchBoxContentLambda implements Function2 {
    public final String query;
    public final String placeholder;
    public final float elevation;
    public final PaddingValues leadingPadding;
    public final PaddingValues trailingPadding;
    public final kotlin.jvm.functions.Function1 onQueryChange;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * Positional mapping to fields: modifier goes to leadingPadding, horizontalPadding to
     * trailingPadding, the Function1 named verticalPadding to onQueryChange, and startDrawable to
     * extraFlags. The target call gets the same order, so only the position of each argument
     * matters.
     */
    public StandardSearchBoxContentLambda(final String query,
                                   final String placeholder,
                                   final float elevation,
                                   final PaddingValues modifier,
                                   final PaddingValues horizontalPadding,
                                   final kotlin.jvm.functions.Function1 verticalPadding,
                                   final int changedFlags,
                                   final int startDrawable) {
        this.query = query;
        this.placeholder = placeholder;
        this.elevation = elevation;
        this.leadingPadding = modifier;
        this.trailingPadding = horizontalPadding;
        this.onQueryChange = verticalPadding;
        this.changedFlags = changedFlags;
        this.extraFlags = startDrawable;
    }

    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        int updatedFlags;
        final Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        String searchText = this.query;
        String helperText = this.placeholder;
        // The float captured as elevation is passed third, right after the two strings.
        float itemsHeader = this.elevation;
        PaddingValues modifier = this.leadingPadding;
        PaddingValues rowModifier = this.trailingPadding;
        kotlin.jvm.functions.Function1 function1 = this.onQueryChange;
        // Example: captured flags 0x30 become 0x31 here.
        int flags = changedFlags | 1;


        updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
        int publicbackend = extraFlags;

        StandardSearchBoxKt.StandardSearchBox_osbwsH8(
            searchText,
            helperText,
                itemsHeader,
                modifier,
                rowModifier,
                function1,
                composerImpl,
                updatedFlags,
                    publicbackend
        );

        return Unit.INSTANCE;
    }
}
