/*
 * Bundles many unrelated callbacks and static helper routines in one class, so a single instance
 * can be handed to whatever interface a caller expects. The kind passed at construction is its
 * only state. Every override other than apply and onApplyWindowInsets behaves the same for any
 * kind. The static helpers keep no state and just combine their arguments.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.Transition;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;
import com.norralix.android.webview.WebViewActivity;

import app.compose2.k3_2;

import java.nio.charset.Charset;

import kk.h0_2;

import kotlin.ULong;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;

import u0.c0_2;
import u0.d0_2;
import u0.d0_2$a_2$b;
import u0.g0_2;

import prefix.stream.j0_2;

/*
    多个回调共用的实现，apply 和 onApplyWindowInsets 按 kind 选择具体行为。
 */
public final class MultiPurposeDispatcher implements MultiViewUpdateListener.Listener, qf.h_2, i6.q_2.a_2, k3_2, d0_2, yl.g_2.a_2, i6.j_2, OnApplyWindowInsetsListener, e7.s_2, Transition.g_2 {
    /**
     * Fixed at construction; selects the branch in apply and onApplyWindowInsets.
     */
    public final int kind;

    public MultiPurposeDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Integer arithmetic wraps on overflow. Float.hashCode(1.0f) is 1065353216, so with offset 0
     * and multiplier 31 the product overflows.
     */
    public static int combineFloatHash(float value, int offset, int multiplier) {
        return (Float.hashCode(value) + offset) * multiplier;
    }

    /**
     * Multiplies as unsigned 64-bit values, so the result wraps modulo 2^64.
     */
    public static long multiplyULong(long value, long factor) {
        return ULong.constructor_impl(ULong.constructor_impl(value) * factor);
    }

    /**
     * Plain signed long arithmetic; overflow wraps silently.
     */
    public static long multiplyAdd(long value, long factor, long first, long second) {
        return value * factor + first + second;
    }

    /**
     * Throws, naming the given parameter names, if bundle or key is null. Otherwise the result is
     * built only from source.
     */
    public static Bundle checkAndCreateSavedState(Bundle bundle, String bundleParamName, String key, String keyParamName, Bundle source) {
        Intrinsics.checkNotNullParameter(bundle, bundleParamName);
        Intrinsics.checkNotNullParameter(key, keyParamName);
        return m9.b_2.constructor_impl(source);
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends to the caller's builder and returns its entire contents. Example: a builder holding
     * "x=" with 1.5f and '%' gives "x=1.5%".
     */
    public static String appendFloatAndChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The key hash is set before reconciling, and the modifier setter is returned for the caller
     * to apply next.
     */
    public static Function2 updateNode(ComposeUiNode.Companion node, Composer composer, Integer compositeKeyHash, Composer reconcileComposer) {
        Updater.set_impl(composer, compositeKeyHash, node.getSetCompositeKeyHash());
        Updater.reconcile_impl(reconcileComposer, node.getApplyOnDeactivatedNodeAssertion());
        return node.getSetModifier();
    }

    public static KMutableProperty1 mutableProperty(Class owner, String name, String signature, int flags) {
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(owner, name, signature, flags));
    }

    public static yy.f_2 squarePlus(yy.f_2 value, yy.f_2 first, yy.f_2 second) {
        return value.square().add(first).add(second);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation, View view) {
        // The animated value must be a boxed Float, or the cast throws ClassCastException.
        view.setAlpha((float) animation.getAnimatedValue());
    }

    @Override
    public e7.o_2[] createExtractors() {
        // Returns a fresh one-element array on each call.
        return new e7.o_2[]{new y7.l_2(b8.q_2.a_2.a, 16)};
    }

    @Override
    public String extract(Object obj) {
        // obj must be a Context. A null ApplicationInfo yields an empty string rather than a
        // number.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    /**
     * Ignores all state and just forwards the presentation-ended notification to the argument.
     */
    @Override
    public void invoke(Object p1) {
        ((r6.e_2.a_2) p1).onOffloadPresentationEnded();
    }

    @Override
    public void notifyListener(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        // Always resumes, whatever isReverse is.
        listener.onTransitionResume(transition);
    }

    @Override
    public boolean shouldPause() {
        return false;
    }

    /**
     * Releases the object held in field b of the argument.
     */
    @Override
    public void accept(Object object) {
        ((j0_2.b_2) object).b.release();
    }

    @Override
    public Object apply(Object obj) {
        // kind 1 serializes a report to UTF-8 JSON bytes. Every other kind, including 16, treats
        // obj as the type whose own toByteArray is used.
        switch (kind) {
            default -> {
                xl.i_2 sgn = (xl.i_2) obj;
                return sgn.toByteArray();
            }
            case 1 -> {
                h0_2 report = (h0_2) obj;
                return ok.a_2.b.reportToJson(report).getBytes(Charset.forName("UTF-8"));
            }
        }

    }

    @Override
    public c0_2 adjust(u0.q0_2 selectionAdjustmentCallback) {
        c0_2 result;
        // 第一次选择的情况
        if (selectionAdjustmentCallback.getPreviousSelection() == null) {
            // On the first selection there is no previous handle to move, so the selection is
            // snapped to boundaries instead.
            return g0_2._access$adjustToBoundaries(
                    selectionAdjustmentCallback,
                    d0_2$a_2$b.a
            );
        } else {
            c0_2 previousSelectionOrDefault =
                    selectionAdjustmentCallback.getPreviousSelection();

            c0_2.a_2 previousHandle;
            c0_2.a_2 currentHandle;
            // Only the handle being dragged is recomputed; the other keeps its previous position.
            if (selectionAdjustmentCallback.isStartHandle()) {
                previousHandle = previousSelectionOrDefault.getStart();
                currentHandle = g0_2._access$updateSelectionBoundary(
                        selectionAdjustmentCallback,
                        selectionAdjustmentCallback.getStartInfo(),
                        previousHandle
                );
            } else {
                previousHandle = previousSelectionOrDefault.getEnd();
                currentHandle =
                        g0_2._access$updateSelectionBoundary(
                                selectionAdjustmentCallback,
                                selectionAdjustmentCallback.getEndInfo(),
                                previousHandle
                        );
            }
            // If the dragged handle did not move, the previous selection object is returned
            // unchanged.
            result = previousSelectionOrDefault;
            if (!Intrinsics.areEqual(currentHandle, previousHandle)) {
                c0_2.a_2 start;
                c0_2.a_2 end;
                if (selectionAdjustmentCallback.isStartHandle()) {
                    start = currentHandle;
                    end = previousSelectionOrDefault.getEnd();
                } else {
                    start = previousSelectionOrDefault.getStart();
                    end = currentHandle;
                }
                // && binds tighter than ||, so this is CROSSED, or COLLAPSED with start after end.
                // Example: COLLAPSED with start offset 5 and end offset 3 gives true, while
                // offsets 3 and 5 give false.
                boolean handlesCrossed = selectionAdjustmentCallback.getCrossStatus() == u0.k_2.CROSSED
                        || selectionAdjustmentCallback.getCrossStatus() == u0.k_2.COLLAPSED
                        && start.getOffset() > end.getOffset()
                        ;
                // The rebuilt selection is passed through a step that keeps it covering at least
                // one character.
                result = g0_2.ensureAtLeastOneChar(new c0_2(start, end, handlesCrossed), selectionAdjustmentCallback);

            }

            return result;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            // kind 16 turns all four navigation-bar insets into margins and consumes the insets so
            // child views receive none.
            case 16 -> {
                // reading the static field initializes EnvironmentsActivity
                int i = EnvironmentsActivity.$stable;

                Insets navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                app.util2.KeyboardKt.updateMargins(v, navBar.left, navBar.top, navBar.right, navBar.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            // Any other kind applies only the bottom navigation inset as a margin. It then lets
            // the view's default inset handling run, so insets still propagate.
            default -> {

                WebViewActivity.Companion.getClass();
                Intrinsics.checkNotNullParameter(v, "view");
                Intrinsics.checkNotNullParameter(insets, "insets");
                Insets p1 = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Intrinsics.checkNotNullExpressionValue(p1, "getInsets(...)");

                app.util2.KeyboardKt.updateMargins(v, 0, 0, 0, p1.bottom);

                return ViewCompat.onApplyWindowInsets(v, insets);

            }

        }
    }
}
