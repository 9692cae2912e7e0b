/*
 * Restarts the basket-with-snackbar composable for a recomposed scope, passing the captured
 * snackbar status, the showItems switch, the event callback and the inner content lambda through
 * unchanged. The stored flags word gets bit 0 set before the call so the restarted composable runs
 * its body. For example, flags 6 becomes 6 | 1 = 7.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.lambdas.SnackbarStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BasketSectionRenderer implements Function2 {
    public final SnackbarStatus content;
    public final int flags;
    public final Function2 inner;
    public final Function1 onEvent;
    public final boolean showItems;

    public BasketSectionRenderer(SnackbarStatus snackbarStatus, boolean showItems, Function1 onEvent, Function2 inner, int flags) {
        this.content = snackbarStatus;
        this.showItems = showItems;
        this.onEvent = onEvent;
        this.inner = inner;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        SnackbarStatus snackbarStatus = this.content;
        boolean showItems = this.showItems;
        Function1 onEvent = this.onEvent;
        Function2 inner = this.inner;
        BasketUIKt.BasketContentWithSnackbar(snackbarStatus, showItems, onEvent, inner, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
