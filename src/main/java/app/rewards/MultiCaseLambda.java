/*
 * Bundles four unrelated two-argument callbacks into one Function2, and each constructor fixes
 * caseIndex to pick the behaviour. Cases 0 and 1 are composable bodies: they take a Composer and a
 * changed-bit mask, skip when nothing changed, and otherwise compose the rewards
 * sliding-transition screen or the login surface, passing their captured State objects on to
 * nested content lambdas. Case 2 draws an upper card image. Any other index parses an
 * extended-timestamp zip extra field from a BufferedSource into three Ref holders. Every
 * exception, including the parser's IOException, leaves invoke through sneakyThrow.
 */
package app.rewards;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.res.ColorResources_androidKt;
import com.norralix.android.account.login.LoginActivity;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.RewardsActivity$ToolbarTitleCoroutine;

import views.composable.CardTags;
import views.composable.LayoutSlidingTransitionKt;
import views.composable.StandardModuleCardKt;
import views.composable.StandardModuleCardSize;

import androidx.compose.ui.platform.TestTagKt;

import homescreen.HomescreenModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import account.login.LoginContentLambda;

import app.compose.extensions.TestTag;

import java.io.IOException;

import okio.BufferedSource;

/**
 * The four captured slots have no fixed types. Each case casts them to what its constructor
 * stored, so reading a slot with the wrong cast fails with ClassCastException only when invoke
 * runs.
 */
public final class MultiCaseLambda implements Function2 {
    /**
     * Selects the switch branch in invoke: 0 is rewards content, 1 is login content, 2 is the card
     * image, and any other value is the zip extra parser.
     */
    public final int caseIndex;
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;
    public final Object capturedD;

    /**
     * Builds case 0. The activity goes to capturedA and the first State to capturedB, the reverse
     * of the argument order, and case 0 reads them back that way.
     */
    public MultiCaseLambda(State mutableState, RewardsActivity rewardsActivity, State mutableState2, State mutableState3) {
        this.caseIndex = 0;
        this.capturedB = mutableState;
        this.capturedA = rewardsActivity;
        this.capturedC = mutableState2;
        this.capturedD = mutableState3;
    }

    /**
     * Builds case 1 and stores the arguments in declared order. The three States are forwarded to
     * LoginContentLambda.
     */
    public MultiCaseLambda(LoginActivity loginActivity, State mutableState, State mutableState2, State mutableState3) {
        this.caseIndex = 1;
        this.capturedA = loginActivity;
        this.capturedB = mutableState;
        this.capturedC = mutableState2;
        this.capturedD = mutableState3;
    }

    /**
     * Serves case 2 and the parser. The fourth argument lands in capturedA and the first three
     * fill B, C and D. For the parser that means B is the source, C the modified-time ref, D the
     * accessed-time ref and A the created-time ref.
     */
    public MultiCaseLambda(Object first, Object second, Object third, Object fourth, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedB = first;
        this.capturedC = second;
        this.capturedD = third;
        this.capturedA = fourth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The try covers every case, so any Throwable, checked or not, is rethrown by sneakyThrow
        // without wrapping.
        try {
            boolean z;
            boolean z2;
            boolean z3;
            switch (this.caseIndex) {
                case 0:
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    RewardsActivity.Companion companion = RewardsActivity.Companion;
                    // Standard Compose skip check: when the low two bits of the changed mask equal
                    // 2 and the composer agrees, the body is skipped, and skipToGroupEnd keeps the
                    // slot table aligned. Cases 1 and 2 open with the same check.
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                        break;
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-923393729, intValue, -1, "com.norralix.android.rewards.RewardsActivity.RewardsComposable.<anonymous>.<anonymous>.<anonymous> (RewardsActivity.kt:242)");
                        }
                        State mutableState = (State) this.capturedB;
                        RewardsActivity rewardsActivity = (RewardsActivity) this.capturedA;
                        // Reading the keyboard controller from its composition local also makes it
                        // one of the remember keys for the coroutine below.
                        SoftwareKeyboardController keyboardController = composer.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
                        CurrentScreen currentScreen = ((RewardsUiState) mutableState.getValue()).getCurrentScreen();
                        // The coroutine is rebuilt only when the state, the activity or the
                        // keyboard controller changes, or on first composition while the slot
                        // still holds the Empty sentinel. Otherwise the stored instance is reused.
                        boolean changed = composer.changed(mutableState) | composer.changedInstance(rewardsActivity) | composer.changed(keyboardController);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new RewardsActivity$ToolbarTitleCoroutine(rewardsActivity, keyboardController, mutableState, null);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The effect is keyed on the current screen, so it cancels and restarts
                        // every time the screen value changes.
                        EffectsKt.LaunchedEffect(currentScreen, (Function2) rememberedValue, composer, 0);
                        // The transition is driven by the current screen. Its content lambda
                        // receives the activity, the first state and the remaining two captured
                        // states, and is remembered across recompositions.
                        LayoutSlidingTransitionKt.LayoutSlidingTransition(((RewardsUiState) mutableState.getValue()).getCurrentScreen(), (Modifier) null, ComposableLambdaKt.rememberComposableLambda(-1997136275, true, new ComposableContentLambda(rewardsActivity, mutableState, (State) this.capturedC, (State) this.capturedD, 0), composer, 54), composer, 384, 2);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    LoginActivity loginActivity = (LoginActivity) this.capturedA;
                    Composer composer2 = (Composer) obj;
                    int intValue2 = (Integer) obj2;
                    int i1 = LoginActivity.DEFAULT_VALUE;
                    if (!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                        composer2.skipToGroupEnd();
                        break;
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(213956476, intValue2, -1, "com.norralix.android.account.login.LoginActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (LoginActivity.kt:51)");
                        }
                        // Builds the surface modifier from a fixed test tag chained onto the empty
                        // Modifier.
                        TestTag testTag = TestTag.of("onCreate$lambda$0$0$3");
                        Modifier testTagSurfaceModifier = TestTagKt.testTagSurfaceModifier(Modifier.Companion.then(testTag));
                        // The surface colour is resolved from a colour resource during
                        // composition. The content lambda gets the activity and the three captured
                        // states.
                        long colorResource = ColorResources_androidKt.colorResource(com.norralix.android.R.color.background_white, composer2, 0);
                        SurfaceKt.Surface_F_jzlyU(testTagSurfaceModifier, null, colorResource, 0L, null, 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(1441350328, true, new LoginContentLambda(loginActivity, (State) this.capturedB, (State) this.capturedC, (State) this.capturedD, 0), composer2, 54), composer2, 1572864, 58);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                case 2:
                    Composer composer3 = (Composer) obj;
                    int intValue3 = (Integer) obj2;
                    if (!composer3.shouldExecute((intValue3 & 3) == 2 ? false : true, intValue3 & 1)) {
                        composer3.skipToGroupEnd();
                        break;
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2091015714, intValue3, -1, "com.norralix.android.views.composable.StandardModuleCardUpperImage.<anonymous> (StandardModuleCard.kt:150)");
                        }
                        // Full-size cards draw nothing here and return early, so only other sizes
                        // reach the image-item check.
                        StandardModuleCardSize standardModuleCardSize2 = (StandardModuleCardSize) this.capturedB;
                        if (standardModuleCardSize2 == StandardModuleCardSize.FULL) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                                return Unit.INSTANCE;
                            }
                            return Unit.INSTANCE;
                        } else if (((HomescreenModule.LayoutScopeItem) this.capturedC) instanceof HomescreenModule.LayoutScopeItem.ImageItem) {
                            composer3.startReplaceGroup(756696811);
                            StandardModuleCardKt.StandardModuleCardImage((CardTags) this.capturedD, (HomescreenModule) this.capturedA, composer3, 0);
                            composer3.endReplaceGroup();
                        } else {
                            composer3.startReplaceGroup(756843844);
                            composer3.endReplaceGroup();
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    BufferedSource bufferedSource = (BufferedSource) this.capturedB;
                    Ref.ObjectRef modifiedAtRef = (Ref.ObjectRef) this.capturedC;
                    Ref.ObjectRef accessedAtRef = (Ref.ObjectRef) this.capturedD;
                    Ref.ObjectRef createdAtRef = (Ref.ObjectRef) this.capturedA;
                    // Here the arguments are an extra-field header id and its data length in
                    // bytes, not a Composer and a mask.
                    int intValue4 = (Integer) obj;
                    long longValue = (Long) obj2;
                    // 21589 (0x5455) is the extended timestamp extra field
                    if (intValue4 == 21589) {
                        // At least one byte is needed for the flags byte read next. A zero length
                        // throws before anything is read.
                        if (longValue >= 1) {
                            byte readByte = bufferedSource.readByte();
                            // The three low flag bits select the timestamps: bit 0 gates the
                            // modified-time ref, bit 1 the accessed-time ref and bit 2 the
                            // created-time ref.
                            if ((readByte & 1) == 1) {
                                z2 = true;
                            } else {
                                z2 = false;
                            }
                            if ((readByte & 2) == 2) {
                                z3 = true;
                            } else {
                                z3 = false;
                            }
                            if ((readByte & 4) == 4) {
                                z = true;
                            } else {
                                z = false;
                            }
                            // requiredSize counts the flags byte plus four bytes per present
                            // timestamp. For flags 0x03 it is 1 + 4 + 4 = 9. With bit 2 also set
                            // (0x07) the check below asks for 13, so a length of 9 with flags 0x07
                            // throws.
                            long requiredSize = z2 ? 5L : 1L;
                            if (z3) {
                                requiredSize += 4L;
                            }
                            if (longValue >= (z ? requiredSize + 4L : requiredSize)) {
                                // Each present value is read as a 4-byte little-endian int, always
                                // in the order modified, accessed, created, and boxed into its
                                // Ref. Absent values leave their Ref untouched. Bytes beyond the
                                // needed size are not consumed here.
                                if (z2) {
                                    modifiedAtRef.element = Integer.valueOf(bufferedSource.readIntLe());
                                }
                                if (z3) {
                                    accessedAtRef.element = Integer.valueOf(bufferedSource.readIntLe());
                                }
                                if (z) {
                                    createdAtRef.element = Integer.valueOf(bufferedSource.readIntLe());
                                }
                            } else {
                                throw new IOException("bad zip: extended timestamp extra too short");
                            }
                        } else {
                            throw new IOException("bad zip: extended timestamp extra too short");
                        }
                    }
                    // Any other header id reads nothing from the source.
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing and the original throwable propagates with
        // its own type. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
