/*
 * Recomposes SectionRowUI from a captured style, two packed colour longs, top and bottom margins,
 * an id, a star click callback and a Function3 content slot. Compose calls invoke when the row's
 * scope must run again.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SectionRowLambda implements Function2 {
    public final SectionRowStyle style;
    public final long backgroundColor;
    public final long contentColor;
    public final float marginTop;
    public final float marginBottom;
    public final String id;
    public final Function0 onClickStar;
    public final Function3 content;
    /**
     * Change mask for the row. It gets bit 0 on each restart so the row recomposes instead of
     * skipping.
     */
    public final int dirtyBits;
    public final int composerFlags;

    public SectionRowLambda(SectionRowStyle style, long backgroundColor, long contentColor,
                            float marginTop, float marginBottom,
                            String id, Function0 onClickStar,
                            Function3 content,
                            int dirtyBits, int composerFlags) {
        this.style = style;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.id = id;
        this.onClickStar = onClickStar;
        this.content = content;
        this.dirtyBits = dirtyBits;
        this.composerFlags = composerFlags;
    }

    @Override
    public final Object invoke(Object p1, Object currentMaskInt) {
        Composer composer = (Composer) p1;
        ((Integer) currentMaskInt).intValue();
        // Only dirtyBits is forced and normalised. composerFlags is passed unchanged in the final
        // position, after the normalised mask.
        int rowChanged = this.dirtyBits | 1;
        SectionRowUIKt.SectionRowUI_ES2Vf8g(
                this.style,
                this.backgroundColor,
                this.contentColor,
                this.marginTop,
                this.marginBottom,
                this.id,
                this.onClickStar,
                this.content,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(rowChanged),
                this.composerFlags
        );
        return Unit.INSTANCE;
    }
}
