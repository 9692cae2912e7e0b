/*
 * Renders one of three composable bodies chosen by kind, as a Function2 taking a Composer and an
 * Integer of change flags and returning Unit. Kind 0 draws the search screen: it registers a
 * lifecycle handler, then emits a top-start box holding SearchUI and, while the state reports
 * loading, a spinner. Kind 1 emits a row padded by window insets and content padding at a fixed
 * height, then runs the supplied content in row scope. Any other kind draws a Surface in the
 * drawer background color hosting DrawerContentLambda. The meaning of the three stored objects
 * changes with kind, so each branch casts them differently.
 */
package app.search;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.search.SearchActivity;

import app.actions.ComposeLambda;
import app.callbacks.ActionLambda;
import app.composables2.SearchUiKt;
import app.lifecycle.HomescreenKt;
import app.ui.NodeKeys;
import app.ui.NodeSetup;
import app.ui.NodeUpdates;
import app.ui.StringFormatter;
import app.ui.TagModifiers;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import views.composable.SpinnerKt;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class UiLambda implements Function2 {
    // Selects which composable body this lambda renders
    public final int kind;
    /**
     * Holds the SearchActivity for kind 0, the WindowInsets for kind 1, and the TelnoRa activity
     * otherwise.
     */
    public final Object receiver;
    /**
     * Holds the State of SearchUiState for kind 0, the Function3 row content for kind 1, and the
     * first drawer State otherwise.
     */
    public final Object state;
    /**
     * Holds the SoftwareKeyboardController for kind 0, the PaddingValues for kind 1, and the
     * second drawer State otherwise.
     */
    public final Object dependency;

    /**
     * Fixes kind to 2, which reaches the default branch, so this constructor always builds the
     * drawer surface.
     */
    public UiLambda(TelnoRa activity, State state, State dependency) {
        this.kind = 2;
        this.receiver = activity;
        this.state = state;
        this.dependency = dependency;
    }

    /**
     * Each branch first decides whether to run or skip, then emits its nodes between matching
     * start and end calls on the same composer.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        int kind = this.kind;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Object dependency = this.dependency;
        Object state = this.state;
        Object receiver = this.receiver;
        switch (kind) {
            case 0: {
                SearchActivity activity = (SearchActivity) receiver;
                SoftwareKeyboardController controller = (SoftwareKeyboardController) dependency;
                State uiState = (State) state;
                Composer composer = (Composer) param1;
                int changed = (Integer) param2;
                SearchActivity.Companion companion = SearchActivity.Companion;
                // When the low two bits of changed equal 2, for example changed = 2, the arguments
                // are reported unchanged and the composer may skip to the group end; changed = 0
                // always runs the body.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing starts only when a trace is active and is closed by the matching
                        // traceEventEnd after the node ends.
                        ComposerKt.traceEventStart(1334294742, changed, -1, "com.norralix.android.search.SearchActivity.SearchComposable.<anonymous>.<anonymous> (SearchActivity.kt:103)");
                    }
                    // Uses a non-short-circuit OR so both change checks run and record their slots
                    // on every pass.
                    boolean invalid = composer.changedInstance(activity) | composer.changed(controller);
                    Object lifecycleHandler = composer.rememberedValue();
                    Composer.Companion composerCompanion = Composer.Companion;
                    // Builds a new ActionLambda on first composition or when the activity or
                    // keyboard controller changed, so the handler never keeps a stale activity or
                    // controller.
                    if (invalid || lifecycleHandler == composerCompanion.getEmpty()) {
                        lifecycleHandler = new ActionLambda(4, activity, controller);
                        composer.updateRememberedValue(lifecycleHandler);
                    }
                    HomescreenKt.ComposableLifecycle(null, (Function2) lifecycleHandler, composer, 0, 1);
                    Modifier modifier2 = StringFormatter.withTag("SearchComposable$lambda$2$0", modifierCompanion, 0.0F, 1, null);
                    // A top-start box policy with propagateMinConstraints off, shared with the
                    // node emitted below.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    // Folds the long composite key hash to an int with Long.hashCode before it is
                    // stored on the node.
                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifierWithTag = ComposedModifierKt.materializeModifier(composer, modifier2);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor = nodeCompanion.getConstructor();
                    // Emitting a node without an applier cannot work, so invalidApplier is reached
                    // in that case.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // On first composition a new node is created from the constructor; on
                    // recomposition the existing node is reused.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer composerM = Updater.constructor_impl(composer);
                    // Sets the measure policy, composition locals, materialized modifier and key
                    // hash on the node before its children are emitted.
                    NodeUpdates.applyPolicyAndLocals(nodeCompanion, composerM, measurePolicy, composerM, localMap);
                    Updater.set_impl(composerM, modifierWithTag, NodeKeys.applyCompositeKeyHash(nodeCompanion, composerM, compositeKeyHash, composerM));
                    SearchUiState value = (SearchUiState) uiState.getValue();
                    // The action callback is remembered keyed only on the activity, so a
                    // controller change alone keeps the same callback.
                    boolean changedInstance = composer.changedInstance(activity);
                    Object onAction = composer.rememberedValue();
                    if (changedInstance || onAction == composerCompanion.getEmpty()) {
                        onAction = new ComposeLambda(activity, 17);
                        composer.updateRememberedValue(onAction);
                    }
                    SearchUiKt.SearchUI(value, controller, (Function1) onAction, composer, 0);
                    // Reads the state again, so the spinner follows isLoading and is drawn inside
                    // the same box above SearchUI.
                    if (((SearchUiState) uiState.getValue()).isLoading()) {
                        // Distinct group keys for the spinner and empty branches let the composer
                        // tell them apart when loading toggles; the single endReplaceGroup closes
                        // whichever group was opened.
                        composer.startReplaceGroup(385187321);
                        SpinnerKt.Spinner(false, composer, 0, 1);
                    } else {
                        composer.startReplaceGroup(-944086286);
                    }
                    composer.endReplaceGroup();
                    // Closes the box node opened by startReusableNode, after all its children.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                WindowInsets windowInsets = (WindowInsets) receiver;
                PaddingValues contentPadding = (PaddingValues) dependency;
                Function3 content = (Function3) state;
                Composer composer = (Composer) param1;
                int changed = (Integer) param2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(597057613, changed, -1, "androidx.compose.material.AppBar.<anonymous>.<anonymous> (AppBar.kt:708)");
                    }
                    // Order matters: the tag comes first, then window insets padding, then content
                    // padding, and finally a fixed height taken from v0.o_2.a.
                    Modifier padding = SizeKt.height_3ABfNKs(PaddingKt.padding(WindowInsetsPaddingKt.windowInsetsPadding(TagModifiers.withTag("AppBar_HkEspTQ$lambda$0$0",
                            modifierCompanion, 0.0F, 1, null), windowInsets), contentPadding), v0.o_2.a);
                    // Children start at the leading edge and are centered vertically.
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(),
                            Alignment.Companion.getCenterVertically(), composer, 54);
                    int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap localStore = composer.getCurrentCompositionLocalMap();
                    Modifier local = ComposedModifierKt.materializeModifier(composer, padding);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composer composerInner = Updater.constructor_impl(composer);
                    Function2 block = NodeSetup.applyPolicyAndLocals(nodeCompanion, composerInner, measurePolicy, composerInner, localStore);
                    // Writes the key hash only when the node is new or the remembered hash
                    // differs, avoiding a redundant update on unchanged recompositions.
                    if (composerInner.getInserting()
                            || !Intrinsics.areEqual(composerInner.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                        NodeUpdates.applyCompositeKeyHash(currentCompositeKeyHash, composerInner, currentCompositeKeyHash, block);
                    }
                    Updater.set_impl(composerInner, local, nodeCompanion.getSetModifier());
                    Integer integer = 6;
                    // Runs the caller's content with RowScopeInstance as receiver, so the children
                    // are laid out as row items inside the node opened above.
                    content.invoke(RowScopeInstance.INSTANCE, composer, integer);
                    // Ends the row node only after the content has emitted its children.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default: {
                TelnoRa activity = (TelnoRa) receiver;
                State firstState = (State) state;
                State secondState = (State) dependency;
                Composer composer = (Composer) param1;
                int changed = (Integer) param2;
                TelnoRa.Companion companion = TelnoRa.Companion;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1202585446, changed, -1, "com.norralix.android.base.TelnoRa.setupDrawer.<anonymous>.<anonymous>.<anonymous> (TelnoRa.kt:436)");
                    }
                    // Draws a Surface filled with the drawer background color;
                    // rememberComposableLambda keeps one content lambda across recompositions,
                    // wrapping DrawerContentLambda with the activity and both states.
                    SurfaceKt.Surface_F_jzlyU(null, null,
                            ColorResources_androidKt.colorResource(com.norralix.android.R.color.drawer_background, composer, 0), 0L, null,
                            0.0F,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-1713133090, true, new DrawerContentLambda(activity, firstState, secondState),
                            composer, 54), composer, 1572864, 59);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Maps o to receiver, o2 to dependency, o3 to state and n to kind; kind 0 and 1 pick the
     * search and row bodies, any other value the drawer surface, and the arguments must match that
     * branch's casts or a ClassCastException follows.
     */
    public UiLambda(final Object o, final Object o2, final Object o3, final int n) {
        this.kind = n;
        this.receiver = o;
        this.dependency = o2;
        this.state = o3;
    }
}
