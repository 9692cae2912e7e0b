/*
 * Packs three unrelated two-argument lambda bodies that all report to one captured callback.
 * Variant 0 turns a tapped StandardModuleCardData into an action callback carrying the card's
 * email subject and body. Variant 1 reacts to lifecycle events by starting the registration form
 * on ON_CREATE. The default variant is composable content that lays out a centered box holding the
 * toolbar search bar. The meaning of invoke's two arguments depends on variant: card and flags,
 * owner and event, or Composer and flags.
 */
package rewards.composable;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.rewards.RewardsSideEffect;
import com.norralix.android.views.model.StandardModuleCardData;
import composenode.NodeKeyHash;
import composeutil.NodeSetup;
import androidx.compose.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import registration.form.RegistrationFormEvent;
import toolbar.ToolbarUiKt;

public final class HomescreenCardLambda implements Function2 {
    // Selects which of the bundled lambda bodies invoke runs.
    public final int variant;
    public final Function1 callback;

    public HomescreenCardLambda(Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (variant) {
            case 0: {
                StandardModuleCardData card = (StandardModuleCardData) first;
                ((Integer) second).intValue();
                Intrinsics.checkNotNullParameter(card, "card");
                FeatureLink cta = card.getCta();
                // A card without a call to action yields an empty action string rather than null.
                String action = cta != null ? cta.getAction() : null;
                RewardsSideEffect.ActionCallback actionCallback = new RewardsSideEffect.ActionCallback(action == null ? "" : action, card.getEmailSubject(), card.getEmailBody());
                callback.invoke(actionCallback);
                return Unit.INSTANCE;
            }
            case 1: {
                LifecycleOwner owner = (LifecycleOwner) first;
                Lifecycle.Event event = (Lifecycle.Event) second;
                Intrinsics.checkNotNullParameter(owner, "<unused var>");
                Intrinsics.checkNotNullParameter(event, "event");
                // Only ON_CREATE sends the start event; every other lifecycle event is ignored.
                if (event == Lifecycle.Event.ON_CREATE) {
                    RegistrationFormEvent.StartRegistrationForm startRegistrationForm = RegistrationFormEvent.StartRegistrationForm.INSTANCE;
                    callback.invoke(startRegistrationForm);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // The body runs when the low two bits of the flags differ from 2, or when
                // shouldExecute otherwise requires it. When skipped, skipToGroupEnd keeps the
                // previous output for this group.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and end are guarded by the same check, so they stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1547723046, intValue, -1, "com.norralix.android.base.composable.ToolbarUI.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ToolbarUI.kt:96)");
                    }
                    Alignment center = Alignment.Companion.getCenter();
                    Modifier taggedModifier = Modifier.Companion.then(cd.b_2.of("ToolbarUI$lambda$0$1$1$0"));
                    // The false argument leaves the child's minimum constraints unpropagated; the
                    // child is placed at the center.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                    // The 64-bit composite key hash is folded to an int for the node's key setter.
                    int currentCompositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, taggedModifier);
                    ComposeUiNode.Companion composeUiNodeCompanion = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor = composeUiNodeCompanion.getConstructor();
                    // Emitting a node requires an applier; invalidApplier fails the composition
                    // when there is none.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // On first composition a new layout node is created; on recomposition the
                    // existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    // The node is given its measure policy, composition locals and materialized
                    // modifier before its child is emitted.
                    NodeSetup.setMeasurePolicyAndLocals(composeUiNodeCompanion, updater, measurePolicy, updater, currentCompositionLocalMap);
                    Updater.set_impl(updater, materializedModifier, NodeKeyHash.updateAndGetModifierSetter(composeUiNodeCompanion, updater, currentCompositeKeyHash, updater));
                    // The search bar is the box's only child and receives the callback. endNode
                    // closes the node opened by startReusableNode and must stay paired with it.
                    ToolbarUiKt.toolbarSearchBar(callback, composer, 0);
                    composer.endNode();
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
}
