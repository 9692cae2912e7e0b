/*
 * Restart lambda for BottomSheetItem. The constructor stores the page, title, enabled and selected
 * flags, icon, subtitle, click action and both masks. invoke hands them back in the same order
 * with the Composer it receives. The changed mask gets bit 0 set through updateChangedFlags, and
 * the defaults mask is passed unchanged.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BottomSheetItemComposable implements Function2 {
    public final boolean $selected;

    public final int $$changed;

    public final int $$default;

    public final ProductDetailsState.Page $item;

    public final boolean $enabled;

    /**
     * A plain int passed in fifth position; it is not a mask and its flags are not changed.
     */
    public final int $icon;

    public final String $title;

    public final String $subtitle;

    public final Function0 $onClick;

    /**
     * Parameter order here matches the argument order of the BottomSheetItem call, so reordering
     * one requires reordering the other.
     */
    public BottomSheetItemComposable(
            ProductDetailsState.Page page,
            String title,
            boolean enabled,
            boolean selected,
            int icon,
            String subtitle,
            Function0 onClick,
            int changed,
            int defaults) {
        this.$item = page;
        this.$title = title;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$icon = icon;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        BottomSheetItemKt.BottomSheetItem(
                this.$item,
                this.$title,
                this.$enabled,
                this.$selected,
                this.$icon,
                this.$subtitle,
                this.$onClick,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1),
                this.$$default);
        return Unit.INSTANCE;
    }
}
