/*
 * Keeps the arguments of one SnackbarLinkContentKt.SnackbarLinkContent call and replays them with
 * a Composer. The lowest bit of the captured flags is forced before updateChangedFlags, and
 * extraFlags is passed as captured.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SnackbarLinkLambda implements Function2 {

    public final String message;
    public final String url;
    public final kotlin.jvm.functions.Function0 onLinkClick;
    public final boolean showIcon;
    public final boolean dismissible;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * label is stored as message, onLinkUpdated as onLinkClick, showLinkIcon as showIcon and
     * showCta as dismissible. The target receives them in that same order.
     */
    public SnackbarLinkLambda(
        final String label,
        final String url,
        final kotlin.jvm.functions.Function0 onLinkUpdated,
        final boolean showLinkIcon,
        final boolean showCta,
        final int changedFlags,
        final int extraFlags) {
        this.message = label;
        this.url = url;
        this.onLinkClick = onLinkUpdated;
        this.showIcon = showLinkIcon;
        this.dismissible = showCta;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }
    @Override
    public final Object invoke(
        final Object p1,
        final Object p2) {
        // The integer argument is unboxed only as a type check; the captured flags are used
        // instead.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SnackbarLinkContentKt.SnackbarLinkContent(message, url, onLinkClick, showIcon, dismissible, composer, updatedFlags, extraFlags);

        return Unit.INSTANCE;
    }
}
