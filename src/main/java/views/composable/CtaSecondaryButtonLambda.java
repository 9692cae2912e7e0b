/*
 * Stores the arguments of one CtaSecondaryButtonKt.CtaSecondaryButton_Iqn8DoY call and repeats
 * that call when invoked with a Composer. invoke copies each field into a local and forces the
 * lowest bit of the captured flags before running them through updateChangedFlags. extraFlags is
 * passed on unchanged.
 */
package views.composable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Dp;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CtaSecondaryButtonLambda implements Function2 {

    public final String label;
    public final ButtonStyle style;
    public final Integer startIconRes;
    public final Integer endIconRes;
    public final boolean enabled;
    public final PaddingValues modifier;
    public final Dp colors;
    public final String contentDescription;
    public final kotlin.jvm.functions.Function1 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * The Dp argument named contentPadding is kept in the field colors, and the second callback
     * onClick2 is kept in onLongClick. Only the position of each argument decides what reaches the
     * target call, not its name.
     */
    public CtaSecondaryButtonLambda(
        final String label,
        final ButtonStyle style,
        final Integer startIconRes,
        final Integer endIconRes,
        final boolean enabled,
        final PaddingValues modifier,
        final Dp contentPadding,
        final String contentDescription,
        final kotlin.jvm.functions.Function1 onClick,
        final kotlin.jvm.functions.Function0 onClick2,
        final int changedFlags,
        final int extraFlags) {
        this.label = label;
        this.style = style;
        this.startIconRes = startIconRes;
        this.endIconRes = endIconRes;
        this.enabled = enabled;
        this.modifier = modifier;
        this.colors = contentPadding;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.onLongClick = onClick2;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * The incoming integer is unboxed and then ignored; a non-Integer or null second argument only
     * changes the outcome by throwing.
     */
    @Override
    public final Object invoke(
        final Object p1,
        final Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        String trackingLabel = this.label;
        ButtonStyle actionAlertStyle = style;
        Integer backgroundColorRes = startIconRes;
        Integer backgroundColorSelectedRes = endIconRes;
        boolean foregroundColorRes = enabled;
        PaddingValues foregroundColorSelectedRes = modifier;
        Dp buttonStyle = colors;
        String ctaAttributesData = contentDescription;
        kotlin.jvm.functions.Function1 marginHorizontal = onClick;
        kotlin.jvm.functions.Function0 marginVertical = onLongClick;
        // Example: captured changedFlags 6 become 7 here, before updateChangedFlags adjusts them.
        int i = changedFlags | 1;
        int secondaryButtonTextStyleRes = RecomposeScopeImplKt.updateChangedFlags(i);
        int content = extraFlags;
        // Arguments keep constructor order: the Function1 comes before the Function0, followed by
        // the Composer, the adjusted flags and the raw extraFlags.
        CtaSecondaryButtonKt.CtaSecondaryButton_Iqn8DoY(trackingLabel, actionAlertStyle, backgroundColorRes, backgroundColorSelectedRes, foregroundColorRes, foregroundColorSelectedRes, buttonStyle, ctaAttributesData
        , marginHorizontal, marginVertical, composer, secondaryButtonTextStyleRes, content);

        return Unit.INSTANCE;
    }
}
