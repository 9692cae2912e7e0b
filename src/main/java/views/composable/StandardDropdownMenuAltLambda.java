/*
 * Keeps the eighteen values of a StandardDropdownMenu_4Qao2r0 call so Compose can replay it, and
 * forwards them on invoke together with the Composer, two change words and a defaults mask.
 * StandardDropdownMenuLambda keeps and forwards exactly the same values in the same way, so a
 * change to the call shape must be made in both. The constructor takes its parameters in call
 * order, while the field declaration order differs and has no effect.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardDropdownMenuAltLambda
implements Function2 {
    public final Function1 $onDismissRequest;
    public final float $iconLeadingDp;
    public final float $leadingWidthDp;
    public final Function2 $leadingContent;
    public final List $options;
    /**
     * $modifier holds a long and is passed in the eleventh slot, right after $routeSettings.
     */
    public final long $modifier;
    public final int $$changed;
    public final androidx.compose.ui.Modifier $borderShape;
    public final Function2 $trailingContent;
    public final String $items;
    public final int $$changed1;
    public final float $minHeight;
    public final androidx.compose.ui.text.TextStyle $routeSettings;
    public final boolean $requestFocus;
    public final Function0 $trackingMetadata;
    public final int $trackingApi3EventData;
    public final b2.c2_2 $borderColor;
    public final String $trackingEvent;
    public final String $trackingScreenName;
    public final int $$default;
    public final int $trackingEventName;

    /**
     * The last three ints are the first change word, the second change word and the defaults mask.
     * Putting them in the wrong order still compiles.
     */
    public StandardDropdownMenuAltLambda(List options, Function1 onDismissRequest, androidx.compose.ui.Modifier borderShape, String items, float iconLeadingDp, float leadingWidthDp, float minHeight, boolean requestFocus, String trackingEvent, androidx.compose.ui.text.TextStyle routeSettings, long modifier, b2.c2_2 borderColor, int trackingApi3EventData, int trackingEventName, Function2 leadingContent, String trackingScreenName, Function0 trackingMetadata, Function2 trailingContent, int changed, int changed1, int defaults) {
        this.$options = options;
        this.$onDismissRequest = onDismissRequest;
        this.$borderShape = borderShape;
        this.$items = items;
        this.$iconLeadingDp = iconLeadingDp;
        this.$leadingWidthDp = leadingWidthDp;
        this.$minHeight = minHeight;
        this.$requestFocus = requestFocus;
        this.$trackingEvent = trackingEvent;
        this.$routeSettings = routeSettings;
        this.$modifier = modifier;
        this.$borderColor = borderColor;
        this.$trackingApi3EventData = trackingApi3EventData;
        this.$trackingEventName = trackingEventName;
        this.$leadingContent = leadingContent;
        this.$trackingScreenName = trackingScreenName;
        this.$trackingMetadata = trackingMetadata;
        this.$trailingContent = trailingContent;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // Only the first word gets bit 0, the force flag, so 2 becomes 3 for example. The second
        // word goes through updateChangedFlags as it is.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // A second change word is needed because one int carries flags for at most ten parameters,
        // and this call has eighteen.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        StandardDropdownMenuKt.StandardDropdownMenu_4Qao2r0(this.$options, this.$onDismissRequest, this.$borderShape, this.$items, this.$iconLeadingDp, this.$leadingWidthDp, this.$minHeight, this.$requestFocus, this.$trackingEvent, this.$routeSettings, this.$modifier, this.$borderColor, this.$trackingApi3EventData, this.$trackingEventName, this.$leadingContent, this.$trackingScreenName, this.$trackingMetadata, this.$trailingContent, composer, updateChangedFlags, updateChangedFlags1, this.$$default);
        return Unit.INSTANCE;
    }
}
