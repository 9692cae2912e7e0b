/*
 * Replays a call to IconButtonSmall for Compose recomposition. The constructor stores the eight
 * values of the original call, and invoke forwards them in the same order with the Composer it is
 * given. Of the two trailing int words, $constraints fills the change slot and $danger fills the
 * last slot.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonSmallLambda
implements Function2 {
    public final QuickLinksViewModel $iconColorMapping;
    public final androidx.compose.foundation.layout.PaddingValues $contentPadding;
    public final String $contentDescription;
    public final String $tint;
    public final Function0 $onUpdateClicked;
    public final int $constraints;
    public final int $resId;
    public final int $danger;

    public IconButtonSmallLambda(int resId, androidx.compose.foundation.layout.PaddingValues contentPadding, QuickLinksViewModel iconColorMapping, String contentDescription, String tint, Function0 onUpdateClicked, int constraints, int danger) {
        this.$resId = resId;
        this.$contentPadding = contentPadding;
        this.$iconColorMapping = iconColorMapping;
        this.$contentDescription = contentDescription;
        this.$tint = tint;
        this.$onUpdateClicked = onUpdateClicked;
        this.$constraints = constraints;
        this.$danger = danger;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // Setting bit 0 of $constraints, for example turning 4 into 5, marks the replay as forced
        // before updateChangedFlags rewrites the word.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$constraints | 1);
        IconButtonSmallKt.IconButtonSmall(this.$resId, this.$contentPadding, this.$iconColorMapping, this.$contentDescription, this.$tint, this.$onUpdateClicked, composer, updateChangedFlags, this.$danger);
        return Unit.INSTANCE;
    }
}
