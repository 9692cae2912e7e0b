/*
 * Page content for the multi-variant bottom sheet pager. Each page is a column whose rows come
 * from the colour or size row list, chosen by the page index, with a 24 dp spacer after it. The
 * column node is built by hand in a fixed order. First the measure policy, composite key hash,
 * composition locals and materialized modifier are gathered. Next the node is created or reused.
 * Then those values are written onto it before the rows are emitted inside it. Rows are composable
 * lambdas invoked in list order with the current composer.
 */
package app.wishlist.composable;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.b3_2;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.wishlist.EntryEnum;
import androidx.compose.runtime.Updater;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import modifiers.ModifierOutlines;
import nodes.NodeOutlines;
import outlines.ComposeOutlines;
import app.ui.ModifierTag;
import java.util.List;

public final class WishlistMultiVariantPagerLambda implements Function4 {
    /**
     * Composable rows for the colour page; each is a Function2 taking the composer and a changed
     * mask.
     */
    public final List colourContent;
    /**
     * Rows for the size page, in the same form.
     */
    public final List sizeContent;

    public WishlistMultiVariantPagerLambda(List colourContent, List sizeContent) {
        this.colourContent = colourContent;
        this.sizeContent = sizeContent;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        PagerScope pagerScope = (PagerScope) p1;
        int page = (Integer) p2;
        Composer composer = (Composer) p3;
        int changed = (Integer) p4;
        Intrinsics.checkNotNullParameter(pagerScope, "$this$HorizontalPager");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1077265192, changed, -1, "com.norralix.android.wishlist.composable.WishlistMultiVariantBottomSheetPager.<anonymous> (WishlistMultiVariantBottomSheetContent.kt:86)");
        }

        // Column holding the rows of the selected page
        Modifier.Companion modifier = Modifier.Companion;
        Modifier columnModifier = ModifierOutlines.taggedFillMaxWidth("WishlistMultiVariantBottomSheetPager$lambda$1", modifier, 0.0F, 1, null);
        // Top arrangement and start alignment stack the rows downward from the leading edge.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                Alignment.Companion.getStart(), composer, 0);
        // The composite key hash of the current position is folded from long to int, then written
        // onto the node together with the modifier.
        int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, columnModifier);
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0<ComposeUiNode> constructor = nodeCompanion.getConstructor();
        // A composer with no applier cannot create layout nodes, so the call fails here before any
        // node work starts.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On the first composition at this position a new node is made with the constructor.
        // Otherwise the existing node is reused and only updated.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        // Every write to the node goes through this updater, between startReusableNode and
        // endNode.
        Composer updater = Updater.constructor_impl(composer);
        ComposeOutlines.setNodeMeasurePolicy(nodeCompanion, updater, measurePolicy, updater, localMap);
        Updater.set_impl(updater, materializedModifier, NodeOutlines.setCompositeKeyHash(nodeCompanion, updater, compositeKeyHash, updater));
        // The replace group wraps the page-dependent rows, so a different row list replaces the
        // group's contents as a whole.
        composer.startReplaceGroup(868899598);
        List pageContent;
        if (page == EntryEnum.COLOUR.getIndex()) {
            pageContent = colourContent;
        } else {
            // A page index that is neither colour nor size gives an empty list. The column is then
            // empty, but the spacer still follows.
            pageContent = (page == EntryEnum.SIZE.getIndex()) ? sizeContent : CollectionsKt.emptyList();
        }

        for (Object row : (Iterable) pageContent) {
            Function2 rowContent = (Function2) row;
            // Each row receives 0 as its changed mask, so it checks its own inputs.
            rowContent.invoke(composer, 0);
        }

        composer.endReplaceGroup();
        // The replace group is closed before the node because it was opened after the node, so the
        // two must nest in reverse order.
        composer.endNode();
        // The spacer is emitted after the column closes, so it sits outside the column rather than
        // being one of its rows.
        SpacerKt.Spacer(b3_2.height_3ABfNKs(modifier.then(ModifierTag.of("WishlistMultiVariantBottomSheetPager$lambda$1")),
                androidx.compose.ui.unit.Dp.constructor_impl(24)), composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
