/*
 * Captures every argument of one NNImage_ylYTKUw call so that composable can be invoked later as a
 * Function2 of Composer and Integer. invoke reads the fields back in constructor order and
 * forwards them unchanged. It derives the trailing flag words from three int fields, and only
 * unboxes the Integer argument.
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

public final class ImageRenderAction implements Function2 {

    public ImageRenderAction(Object target, Modifier modifier, String label, d_2 textStyle, d_2 labelStyle, a_2 leadingIcon, a_2 trailingIcon, Function1 onClick, Function1 onLongClick, c_2 shape, s2.l_2 colors, float alpha, ColorFilter contentScale, int width, int height, int changedFlags, int changedFlags2) {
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
        this.height = height;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The field named height is never passed as a value. It becomes the first flag word after
        // its low bit is set, e.g. 4 is sent to updateChangedFlags as 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.height | 1);
        // changedFlags goes through updateChangedFlags without the low bit, and changedFlags2 is
        // forwarded raw as the last argument.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        // width is the last value argument, placed just before the Composer.
        NNImageKt.NNImage_ylYTKUw(this.target, this.modifier, this.label, this.textStyle, this.labelStyle, this.leadingIcon, this.trailingIcon, this.onClick, this.onLongClick, this.shape, this.colors, this.alpha, this.contentScale, this.width, composer, i, i2, this.changedFlags2);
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
    public final int height;
    public final int changedFlags;
    public final int changedFlags2;
}
