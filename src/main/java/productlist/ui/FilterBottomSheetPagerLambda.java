/*
 * Composes one page of a horizontal pager of filter pages. For the given index it looks up a
 * FilterPage in the ui state and emits nothing when there is none. Otherwise it emits a column
 * with a remembered pointer-input handler built from the FocusManager, a header only for
 * non-TopLevel filters, and the page's items. It then launches FilterPagerSelectionEffect keyed on
 * the page list. One LazyListState, remembered before the lookup, is shared by the item list and
 * that effect.
 */
package productlist.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;

import app.productlist.FilterPage;
import app.productlist.ProductListUiState;

import cd.b_2;

import com.norralix.android.shop.productlist.model.ProductListFilter;

import compositekey.CompositeKeyHash;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import layoutnode.LayoutNodeSetup;

/**
 * The receiver is a PagerScope, the second argument is the page index, the third is the Composer
 * and the fourth is the changed mask for those parameters.
 */
public final class FilterBottomSheetPagerLambda implements Function4 {
    public final CoroutineScope $scope;
    /**
     * Handed to filterBottomSheetPagerItems in its fifth argument position.
     */
    public final boolean $runtimeFilterSelectionReady;
    public final Function1 $onFilterClick;
    public final Function1 $onFilterBack;
    /**
     * The page list used only as the effect key and effect input; page lookup reads the state's
     * own pager pages instead.
     */
    public final List $pages;
    public final ProductListUiState $state;

    public FilterBottomSheetPagerLambda(ProductListUiState productListUiState, List list, CoroutineScope coroutineScope, Function1 function1, boolean z, Function1 function12) {
        this.$state = productListUiState;
        this.$pages = list;
        this.$scope = coroutineScope;
        this.$onFilterClick = function1;
        this.$runtimeFilterSelectionReady = z;
        this.$onFilterBack = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        PagerScope pagerScope = (PagerScope) obj;
        int i = (Integer) obj2;
        Composer composer = (Composer) obj3;
        int i2 = (Integer) obj4;
        // Throws if the pager scope receiver is null.
        Intrinsics.checkNotNullParameter(pagerScope, "$this$HorizontalPager");
        if (ComposerKt.isTraceInProgress()) {
            // Tracing is started only while a trace is in progress, and each exit path below ends
            // it to keep start and end calls paired.
            ComposerKt.traceEventStart(825953681, i2, -1, "com.norralix.android.shop.productlist.composable.ProductListFilterBottomSheetPager.<anonymous> (ProductListFilterBottomSheetContent.kt:280)");
        }
        // Remembered before the null check, so this slot exists on every composition whether or
        // not a page is found for the index.
        LazyListState lazyListStateRememberLazyListState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
        FocusManager focusManager = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
        // getOrNull gives null for an out-of-range index instead of throwing. For example, index 3
        // with three pages yields null.
        FilterPage filterPage = (FilterPage) CollectionsKt.getOrNull(this.$state.getFilterPagerPages(), i);
        // With no page, nothing is emitted beyond the two remembered values above.
        if (filterPage == null) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            Modifier.Companion companion = Modifier.Companion;
            b_2 composeKeyOf = b_2.of("ProductListFilterBottomSheetPager$lambda$0");
            Modifier modifierThen = companion.then(composeKeyOf);
            // The handler is rebuilt only when a different FocusManager instance arrives or
            // nothing is remembered yet. Otherwise the stored handler is reused.
            boolean zChanged = composer.changedInstance(focusManager);
            Object objRememberedValue = composer.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new ProductListFilterBottomSheetContentKt.TapGestureHandler(focusManager);
                composer.updateRememberedValue(objRememberedValue);
            }
            // Keyed on the constant Unit.INSTANCE, so the key never changes between compositions.
            Modifier modifierPointerInput = SuspendingPointerInputFilterKt.pointerInput(modifierThen, Unit.INSTANCE, (PointerInputEventHandler) objRememberedValue);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            // Children are stacked from the top and aligned to the start edge.
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            // The 64-bit composite key hash is folded to an int with Long.hashCode.
            int iHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composer, modifierPointerInput);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = companion2.getConstructor();
            // Emitting a node needs an applier; invalidApplier is called when none is present.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // A new column node is created only while inserting; on later compositions the
            // existing node is reused with useNode.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer composer2Constructor_impl = Updater.constructor_impl(composer);
            // Writes measure policy, composition locals, key hash and modifier into the column node
            LayoutNodeSetup.setMeasurePolicyAndLocals(companion2, composer2Constructor_impl, measurePolicyColumnMeasurePolicy, composer2Constructor_impl, currentCompositionLocalMap);
            Updater.set_impl(composer2Constructor_impl, modifierMaterializeModifier, CompositeKeyHash.updateCompositeKeyHash(companion2, composer2Constructor_impl, iHashCode, composer2Constructor_impl));
            // True for any filter that is not ProductListFilter.TopLevel, so top-level pages get
            // no header.
            boolean z2 = !(filterPage.getFilter() instanceof ProductListFilter.TopLevel);
            Function1 function1 = this.$onFilterClick;
            if (z2) {
                // Each branch opens a replace group with its own key, and the empty one in the
                // else branch keeps the group structure the same in both cases.
                composer.startReplaceGroup(132241972);
                ProductListFilterBottomSheetContentKt.filterBottomSheetHeader(this.$state, filterPage, function1, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(132475495);
                composer.endReplaceGroup();
            }
            // The mask bits of i2 under 112 move up six places into 7168, and 6 sets bits 1 and 2.
            // For example, i2 = 32 gives 2048 | 6 = 2054.
            ProductListFilterBottomSheetContentKt.filterBottomSheetPagerItems(this.$state, lazyListStateRememberLazyListState, i, filterPage, this.$runtimeFilterSelectionReady, this.$scope, focusManager, function1, this.$onFilterBack, composer, ((i2 << 6) & 7168) | 6);
            // Closes the column, so the effect below is not part of the column's content.
            composer.endNode();
            List list = this.$pages;
            boolean zChangedInstancePages = composer.changedInstance(list);
            // The index counts as changed when its bits in i2 equal 32, or when they are uncertain
            // and the composer reports a change. For example, bits 0 give 0 ^ 48 = 48 > 32, so the
            // composer is asked, while bits 16 give 32, so it is not asked and the index counts as
            // unchanged. The plain | makes every other changed check run on each composition.
            boolean zChangedInstance = (((((i2 & 112) ^ 48) > 32) && composer.changed(i)) || (i2 & 48) == 32) | zChangedInstancePages | composer.changedInstance(this.$scope) | composer.changed(lazyListStateRememberLazyListState);
            Object objRememberedValue2 = composer.rememberedValue();
            // A new effect block is made when the pages, index, scope or list state changes.
            if (zChangedInstance || objRememberedValue2 == Composer.Companion.getEmpty()) {
                objRememberedValue2 = new ProductListFilterBottomSheetContentKt.FilterPagerSelectionEffect(list, i, this.$scope, lazyListStateRememberLazyListState, null);
                composer.updateRememberedValue(objRememberedValue2);
            }
            // Keyed only on the page list, so the effect restarts for a new list. A new block with
            // the same list does not restart a running effect.
            EffectsKt.LaunchedEffect(list, (Function2) objRememberedValue2, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
