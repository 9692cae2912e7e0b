/*
 * Holds one captured host object and a screen id, and runs one of nine unrelated bodies when
 * invoked with two arguments. Six bodies are composable content: they take a Composer and changed
 * flags, check shouldExecute, wrap their work in optional trace events, and otherwise skip to the
 * group end. The other three receive different pairs: a set of changed keys with a Snapshot, a
 * lifecycle owner with an event, and a card with its index. The type of host depends on the screen
 * id, and a mismatch fails only when that case runs.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.y2_2;
import androidx.compose.foundation.v_2;
import androidx.compose.foundation.z1_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.compose.ui.platform.TestTagKt;
import app.compose2.ComposeLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.compose2.LockedSubscriberMap;
import androidx.compose.runtime.MutableState;
import app.homescreen.HomescreenViewModel;
import app.theme.ThemeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;

import channels.ChannelBoxes;
import kotlinx.coroutines.channels.SendChannel;

import androidx.collection.ScatterMap;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.homescreen.HomescreenActivity;
import com.norralix.android.onboarding.OnboardingActivity;
import com.norralix.android.video.VideoPlayerActivity;
import com.norralix.android.video.VideoViewModel;
import com.norralix.android.views.model.StandardModuleCardData;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import flows.ComposeFlowKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material.SurfaceKt;

import membership.MembershipManager;

import resources.ColorResourcesKt;

import androidx.compose.runtime.snapshots.Snapshot;

import app.compose.extensions.TestTag;

import toolbar.ToolbarBadgeIconKt;
import toolbar.ToolbarIconType;

import androidx.compose.ui.Modifier;

import video.composable.VideoPlayerScreenKt;
import video.player.VideoUiState;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ScreenContentLambda3 implements Function2 {
    /**
     * Ids 0 to 7 select a case. Every other value runs the toolbar badge default, which needs a
     * ToolbarIconType.Profile host.
     */
    public final int screenId;
    public final Object host;

    public ScreenContentLambda3(Object host, int screenId) {
        this.screenId = screenId;
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // z is never reassigned, so (changed & 3) == 2 ? false : z gives the same result as
        // (changed & 3) != 2.
        boolean z = true;
        switch (this.screenId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                BasketActivity.Companion basketCompanion = BasketActivity.companion;
                // With changed = 2 the first argument is false and bit 0 is 0. With changed = 3
                // the first argument is true and bit 0 is 1. When shouldExecute returns false,
                // skipToGroupEnd skips this group's content.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace events are emitted only while a trace is running, and each start is
                    // paired with the end after the call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-603430187, changed, -1, "com.norralix.android.basket.BasketActivity.onCreate.<anonymous>.<anonymous> (BasketActivity.kt:91)");
                    }
                    ((BasketActivity) this.host).BasketComposable(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                // Receives the set of changed keys and a Snapshot that is never read. It decides
                // whether any tracked object changed and, if so, sends one signal.
                LockedSubscriberMap subscriberMap = (LockedSubscriberMap) this.host;
                Set keys = (Set) obj;
                Snapshot snapshot = (Snapshot) obj2;
                SendChannel channel;
                // The lookup reads trackedObjects and trackedObject under the map's lock. Only the
                // chosen channel leaves the block, so the send below runs after the lock is
                // released.
                synchronized (subscriberMap.getLock()) {
                    ScatterMap trackedObjects = subscriberMap.trackedObjects;
                    found: {
                        // With no tracked set, only the single trackedObject is tested against the
                        // changed keys.
                        if (trackedObjects == null) {
                            if (CollectionsKt.contains((Iterable) keys, subscriberMap.trackedObject)) {
                                channel = subscriberMap.changeChannel;
                            } else {
                                channel = null;
                            }
                        } else {
                            // Scan the occupied slots of the hash table for a changed key
                            Object[] elements = trackedObjects.elements;
                            // Each long in metadata covers eight slots, one byte per slot.
                            // lastIndex is length - 2: a length of 3 scans groups 0 and 1, and a
                            // length below 2 scans nothing and leaves channel null.
                            long[] metadata = trackedObjects.metadata;
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = metadata[group];
                                    // Skips a group in which no metadata byte marks a full slot,
                                    // following the ScatterMap metadata layout.
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Yields 8 for every group before the last and 7 for the
                                        // last. With lastIndex 2, group 0 gives ~(-2) = 1, 1 >>>
                                        // 31 = 0, so 8; group 2 gives ~0 = -1, -1 >>> 31 = 1, so
                                        // 7.
                                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // A byte below 128 has its high bit clear, which marks
                                            // a full slot. The first full slot whose element is
                                            // among the changed keys selects changeChannel and
                                            // exits through the labeled break.
                                            if ((0xffL & slots) < 128L && keys.contains(elements[(group << 3) + slot])) {
                                                channel = subscriberMap.changeChannel;
                                                break found;
                                            }
                                            slots >>= 8;
                                        }
                                        // Only the last group has fewer than eight slots, so the
                                        // scan ends after it.
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    // This check ends the scan when the last group was skipped
                                    // entirely by the test above.
                                    if (group == lastIndex) {
                                        break;
                                    }
                                    group++;
                                }
                                channel = null;
                            } else {
                                channel = null;
                            }
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                // trySend does not suspend, and its boxed result is dropped, so a rejected send is
                // ignored. At most one Unit is offered, however many keys matched.
                if (channel != null) {
                    ChannelBoxes.box_impl(channel.trySend_JP2dKIU(Unit.INSTANCE));
                }
                return Unit.INSTANCE;
            case 2:
                // Case 2 reacts only to ON_RESUME. Other events, and the owner apart from its null
                // check, are ignored.
                LifecycleOwner owner = (LifecycleOwner) obj;
                Lifecycle.Event event = (Lifecycle.Event) obj2;
                Intrinsics.checkNotNullParameter(owner, "<unused var>");
                Intrinsics.checkNotNullParameter(event, "event");
                if (event == Lifecycle.Event.ON_RESUME) {
                    ((HomescreenViewModel) this.host).refresh();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                VideoPlayerActivity.Companion companion = VideoPlayerActivity.Companion;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1318024129, changed2, -1, "com.norralix.android.video.VideoPlayerActivity.onCreate.<anonymous> (VideoPlayerActivity.kt:41)");
                    }
                    // Reads the current value of the state collected from the view model's video
                    // UI state flow.
                    MutableState videoState = ComposeFlowKt.collectAsStateWithLifecycle(((VideoViewModel) ((VideoPlayerActivity) this.host).viewModel.getValue()).getVideoUIState(), null, null, null, composer2, 0, 7);
                    VideoUiState videoUiState = (VideoUiState) videoState.getValue();
                    // The callback is rebuilt only when the host instance changed or nothing is
                    // stored yet. Otherwise the same object is passed again on each recomposition.
                    boolean changedInstance = composer2.changedInstance((VideoPlayerActivity) this.host);
                    Object empty = composer2.rememberedValue();
                    if (changedInstance || empty == Composer.Companion.INSTANCE.getEmpty()) {
                        empty = new v_2((VideoPlayerActivity) this.host, 15);
                        composer2.updateRememberedValue(empty);
                    }
                    Function1 function1 = (Function1) empty;
                    boolean changedInstance2 = composer2.changedInstance((VideoPlayerActivity) this.host);
                    Object empty2 = composer2.rememberedValue();
                    // Remembered values are matched by position, so these two remember blocks must
                    // keep their order.
                    if (changedInstance2 || empty2 == Composer.Companion.INSTANCE.getEmpty()) {
                        empty2 = new z1_2((VideoPlayerActivity) this.host, 26);
                        composer2.updateRememberedValue(empty2);
                    }
                    VideoPlayerScreenKt.VideoPlayerScreen(videoUiState, function1, (Function0) empty2, null, composer2, 0, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                HomescreenActivity.Companion homescreenCompanion = HomescreenActivity.Companion;
                if (composer3.shouldExecute((changed3 & 3) != 2, changed3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2033640038, changed3, -1, "com.norralix.android.homescreen.HomescreenActivity.onCreate.<anonymous>.<anonymous> (HomescreenActivity.kt:98)");
                    }
                    MutableState membershipState = ComposeFlowKt.collectAsStateWithLifecycle(MembershipManager.instance.getMembershipStateFlow(), null, null, null, composer3, 0, 7);
                    LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer3, 0, 3);
                    Object empty3 = composer3.rememberedValue();
                    // Created on first composition and remembered with no key, so the same set
                    // instance survives recompositions.
                    if (empty3 == Composer.Companion.INSTANCE.getEmpty()) {
                        empty3 = new LinkedHashSet();
                        composer3.updateRememberedValue(empty3);
                    }
                    Set rememberedSet = (Set) empty3;
                    // The inner content is ScreenContentLambda2 kind 3, built from the activity,
                    // membership state, list state and remembered set.
                    ThemeKt.BaseTheme((Function2) ComposableLambdaKt.rememberComposableLambda(807630899, true, new ScreenContentLambda2((HomescreenActivity) this.host, membershipState, listState, rememberedSet, 3), composer3, 54), composer3, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                // Case 5 forwards the card and index unchanged to the Function2 in host. A null
                // index throws on unboxing before host is called.
                StandardModuleCardData card = (StandardModuleCardData) obj;
                Integer index = (Integer) obj2;
                index.intValue();
                Intrinsics.checkNotNullParameter(card, "card");
                ((Function2) this.host).invoke(card, index);
                return Unit.INSTANCE;
            case 6:
                // Calls the Function3 in host with y2_2.a, the composer and 0 as flags.
                y2_2 scope = y2_2.a;
                Composer composer4 = (Composer) obj;
                int changed4 = ((Number) obj2).intValue();
                if (composer4.shouldExecute((changed4 & 3) != 2, changed4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-308149173, changed4, -1, "androidx.compose.material.DropdownMenuItemContent.<anonymous>.<anonymous>.<anonymous> (Menu.kt:253)");
                    }
                    ((Function3) this.host).invoke(scope, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer5 = (Composer) obj;
                int changed5 = ((Number) obj2).intValue();
                OnboardingActivity.Companion onboardingCompanion = OnboardingActivity.Companion;
                if (composer5.shouldExecute((changed5 & 3) == 2 ? false : z, changed5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2054530432, changed5, -1, "com.norralix.android.onboarding.OnboardingActivity.onCreate.<anonymous>.<anonymous> (OnboardingActivity.kt:74)");
                    }
                    // Draws a test-tagged Surface coloured from the onboarding background
                    // resource, with ComposeLambda kind 10 as its content.
                    SurfaceKt.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(Modifier.Companion.INSTANCE.then(TestTag.of("onCreate$lambda$0$0"))), null, ColorResourcesKt.colorResource(com.norralix.android.R.color.onboarding_background, composer5, 0), 0L, null, 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(1564140220, z, new ComposeLambda((OnboardingActivity) this.host, 10), composer5, 54), composer5, 1572864, 58);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) obj;
                int changed6 = ((Number) obj2).intValue();
                if (composer6.shouldExecute((changed6 & 3) == 2 ? false : z, changed6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1052312311, changed6, -1, "com.norralix.android.base.composable.ToolbarIconBadge.<anonymous> (ToolbarBadgeIcon.kt:98)");
                    }
                    // Any ToolbarIconType other than Profile fails the second cast with
                    // ClassCastException.
                    ToolbarIconType toolbarIconType = (ToolbarIconType) this.host;
                    ToolbarIconType.Profile profile = (ToolbarIconType.Profile) toolbarIconType;
                    ToolbarBadgeIconKt.ToolbarBadgeCount("A11yToolbarProfileCount", composer6, profile.getInboxCount(), 48);
                    // The extra badge shows only for an inbox count of 0 with the subscription
                    // flag set. For example, a count of 0 with the flag shows it, and a count of 3
                    // with the flag does not.
                    if (profile.getInboxCount() == 0 && profile.getHasSFPlusSubscription()) {
                        // Each branch opens a replace group with its own key, so the composer
                        // treats the two outcomes as different content. The single endReplaceGroup
                        // closes whichever group was opened.
                        composer6.startReplaceGroup(-1954808003);
                        ToolbarBadgeIconKt.ToolbarSFPlusBadge(composer6, 0);
                    } else {
                        composer6.startReplaceGroup(-469486727);
                    }
                    composer6.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
