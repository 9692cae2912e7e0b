/*
 * Captures every argument of one NNImage_x1rPTaM call so it can be replayed as a Function2 of
 * Composer and Integer. This target takes an extra Function1 content argument after width. invoke
 * forwards the stored values unchanged and derives three trailing flag words from changedFlags,
 * changedFlags2 and changedFlags3.
 */
package zentera.compose;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import f2.d_2;

import app.imageloader.a_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import u1.c_2;
import androidx.compose.ui.Modifier;

public final class ImageRenderAltAction implements Function2 {

    public ImageRenderAltAction(Object target, Modifier modifier, String label, d_2 textStyle, d_2 labelStyle, a_2 leadingIcon, a_2 trailingIcon, Function1 onClick, Function1 onLongClick, c_2 shape, s2.l_2 colors, float alpha, ColorFilter contentScale, int width, Function1 content, int changedFlags, int changedFlags2, int changedFlags3) {
        this.target = target;
        this.modifier = modifier;
        this.label = label;
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.shape = shape;
        this.colors = colors;
        this.alpha = alpha;
        this.contentScale = contentScale;
        this.width = width;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first flag word gets its low bit set before updateChangedFlags, e.g. 8 becomes
        // 9.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word is passed through updateChangedFlags as is, and changedFlags3 is
        // forwarded without either step.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // content sits between width and the Composer, in the same order the constructor takes it.
        NNImageKt.NNImage_x1rPTaM(this.target, this.modifier, this.label, this.textStyle, this.labelStyle, this.leadingIcon, this.trailingIcon, this.onClick, this.onLongClick, this.shape, this.colors, this.alpha, this.contentScale, this.width, this.content, composer, i, i2, this.changedFlags3);
        return Unit.INSTANCE;
    }

    public final Object target;
    public final Modifier modifier;
    public final String label;
    public final d_2 textStyle;
    public final d_2 labelStyle;
    public final a_2 leadingIcon;
    public final a_2 trailingIcon;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final c_2 shape;
    public final s2.l_2 colors;
    public final float alpha;
    public final ColorFilter contentScale;
    public final int width;
    public final Function1 content;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
}
