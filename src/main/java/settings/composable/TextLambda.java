/*
 * Repeats one of two three-string composables, the settings text block or the bottom-sheet product
 * card content. It passes title, subtitle and body in that order with the composer given to
 * invoke.
 */
package settings.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import views.bottomSheets.composable.BottomSheetProductCardContentKt;

public final class TextLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final String title;
    public final String subtitle;
    public final String body;
    public final int changed;

    /**
     * Flags and variant come first here and the three strings last. All three are String, so
     * swapping title and subtitle at a call site compiles without complaint.
     */
    public TextLambda(int changed, int variant, String title, String subtitle, String body) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Variant 0 renders SettingsText; every other value renders BottomSheetProductCardContent
        // with the same three strings.
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SettingsTextKt.SettingsText(title, subtitle, body, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BottomSheetProductCardContentKt.BottomSheetProductCardContent(title, subtitle, body, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
