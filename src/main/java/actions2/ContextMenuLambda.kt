/*
 * Turns one set of stored values into a two-argument function that runs one of two jobs, picked by
 * the secondary constructor used. The search job casts the two invoke arguments to lists and
 * starts PerformSearch in the SFActionManager.instance scope, then returns at once. The layout job
 * treats the arguments as a Composer and change flags and emits a single layout node. That node
 * records its coordinates into anchorState, draws the content, then asks menuHost for a
 * ContextMenu that reads those coordinates back.
 */
package actions2

import android.app.Activity
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import contextmenu.ContextMenuHost
import instrumentation.TagModifier
import kotlinx.coroutines.launch

// kind 0 launches a search; kind 1 lays out the content with its context menu in a box
internal class ContextMenuLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val activity: Any?
) : (Any?, Any?) -> Any {

    /**
     * Search form: the two lists that PerformSearch needs come from the invoke arguments, not from
     * here.
     */
    constructor(
        first: String,
        activity: Activity,
        second: String,
        third: String
    ) : this(0, first, second, third, activity)

    /**
     * Layout form: anchorState is written by the positioning callback and read by the menu anchor,
     * which links the content's position to the menu.
     */
    constructor(
        modifier: Modifier?,
        anchorState: MutableState<LayoutCoordinates?>,
        content: (Composer, Int) -> Unit,
        menuHost: ContextMenuHost
    ) : this(1, modifier, anchorState, content, menuHost)

    /**
     * Both branches return Unit; the Any return type only fits the (Any?, Any?) -> Any signature.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any = when (kind) {
        0 -> {
            // Fire and forget: invoke does not wait for the search, and the casts inside run in
            // the coroutine, not at the call.
            SFActionManager.instance.launch {
                PerformSearch(
                    first as String,
                    p1 as List<SearchActionValue>,
                    p2 as List<ExceptionFacetEntry>,
                    activity as Activity,
                    second as String,
                    third as String
                )
            }
            Unit
        }
        else -> {
            var modifier = first as Modifier?
            val anchorState = second as MutableState<LayoutCoordinates?>
            val content = third as (Composer, Int) -> Unit
            val menuHost = activity as ContextMenuHost
            val composer = p1 as Composer
            val changed = p2 as Int
            // The tag is added only when a modifier was given.
            if (modifier != null) {
                modifier = modifier.then(TagModifier.of("ProvideBasicTextContextMenu\$lambda\$4"))
            }
            // The low two bits of changed equal 2 when nothing changed (for example changed = 2 or
            // 6), so the composer may skip and reuse the previous output; bit 1 is passed along as
            // the force flag.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Trace start and the end below are emitted only while tracing is on, so they stay
                // paired.
                if (isTraceInProgress()) {
                    traceEventStart(
                        274270255,
                        changed,
                        -1,
                        "androidx.compose.foundation.text.contextmenu.provider.ProvideBasicTextContextMenu.<anonymous> (BasicTextContextMenuProvider.kt:87)"
                    )
                }
                // Remembered once per slot, so recomposition reuses the same callback instead of
                // handing the modifier a new lambda each time.
                var onPositioned = composer.rememberedValue()
                if (onPositioned === Composer.Empty) {
                    onPositioned = { coordinates: LayoutCoordinates -> anchorState.value = coordinates }
                    composer.updateRememberedValue(onPositioned)
                }
                val positionedModifier =
                    (modifier as Modifier).onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
                // A box measure policy that places children at the top-start corner.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(positionedModifier)
                val constructor = ComposeUiNode.Constructor
                // A node can only be emitted when the composer has an applier; otherwise the
                // runtime reports it as invalid.
                if (composer.applier == null) {
                    invalidApplier()
                }
                // startReusableNode and endNode bracket the node; a new node is created while
                // inserting, and the existing one is reused otherwise.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Each set pushes its value to the node only when inserting or when the value has
                // changed.
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                updater.set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                updater.set(materialized, ComposeUiNode.SetModifier)
                // The content is emitted as a child of this node, with change flags 0.
                content.invoke(composer, 0)
                // Remembered slots are matched by call order, so this second remember must stay
                // after the first in every composition.
                var anchor = composer.rememberedValue()
                if (anchor === Composer.Empty) {
                    anchor = { anchorState.value }
                    composer.updateRememberedValue(anchor)
                }
                // The menu gets a reader rather than a snapshot, so it always sees the latest
                // coordinates written by the callback.
                menuHost.ContextMenu(anchor as () -> LayoutCoordinates?, composer, 6)
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipped: the node and its children from the previous composition stay as they
                // are.
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
