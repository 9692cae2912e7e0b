/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer. Mode 0 replays renderCategory inside a column, and mode 1 replays QuickLinkCTA inside
 * a flow row. The constructor sets the mode. Both modes use changedFlags with bit 0 added as the
 * changed mask and pass flags and onSelect through as ordinary arguments.
 */
package app.homescreen.modules;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.homescreen.models.LinkCategory;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recomposition callback for a link category or a quick link CTA, chosen by {@code mode}. */
public final class LinkCategoryLambda implements Function2 {
    /**
     * onDismiss holds a Function1 in mode 0 and a Function0 in mode 1. modifier, data, viewModel
     * and category also change type with the mode, so the casts in invoke depend on mode.
     */
    public final int mode;
    public final Object modifier;
    public final Object data;
    public final Object viewModel;
    public final Object category;
    public final int flags;
    public final Function1 onSelect;
    public final Function onDismiss;
    public final int changedFlags;

    /**
     * Sets mode 1: modifier holds the FlowRowScope, data the link text, viewModel the
     * ShadowElevation and category the quick links state.
     */
    public LinkCategoryLambda(FlowRowScope flowRowScope, String text, ShadowElevation shadowElevation, QuickLinksViewModel.QuickLinksState quickLinksState, int flags, Function1 function1, Function0 function0, int changedFlags) {
        mode = 1;
        modifier = flowRowScope;
        data = text;
        viewModel = shadowElevation;
        category = quickLinksState;
        this.flags = flags;
        onSelect = function1;
        onDismiss = function0;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (mode) {
            case 0: {
                LinkColumnsViewModel.UiState uiState = (LinkColumnsViewModel.UiState) data;
                LinkColumnsViewModel linkColumnsViewModel = (LinkColumnsViewModel) viewModel;
                LinkCategory linkCategory = (LinkCategory) category;
                Function1 function1 = (Function1) onDismiss;
                Composer composer = (Composer) composerObject;
                // Bit 0 is added to changedFlags, so for example 2 becomes 3 before
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The int flags goes between the view model and the category, matching the order
                // of the mode 0 constructor's parameters.
                LinkColumnsModuleKt.renderCategory((ColumnScope) modifier, uiState, linkColumnsViewModel, flags, linkCategory, onSelect, function1, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) data;
                ShadowElevation shadowElevation = (ShadowElevation) viewModel;
                QuickLinksViewModel.QuickLinksState quickLinksState = (QuickLinksViewModel.QuickLinksState) category;
                Function0 function0 = (Function0) onDismiss;
                Composer composer = (Composer) composerObject;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The same modifier field is cast to FlowRowScope here and to ColumnScope in mode
                // 0, so constructing with one scope type and reading it in the other mode would
                // fail the cast.
                QuickLinksModuleKt.QuickLinkCTA((FlowRowScope) modifier, text, shadowElevation, quickLinksState, flags, onSelect, function0, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets mode 0: modifier holds the ColumnScope, data the UI state, viewModel the
     * LinkColumnsViewModel and category the LinkCategory.
     */
    public LinkCategoryLambda(ColumnScope columnScope, LinkColumnsViewModel.UiState uiState, LinkColumnsViewModel linkColumnsViewModel, int flags, LinkCategory linkCategory, Function1 function1, Function1 function12, int changedFlags) {
        mode = 0;
        modifier = columnScope;
        data = uiState;
        viewModel = linkColumnsViewModel;
        this.flags = flags;
        category = linkCategory;
        onSelect = function1;
        onDismiss = function12;
        this.changedFlags = changedFlags;
    }
}
