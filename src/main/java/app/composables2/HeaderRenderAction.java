/*
 * Defers one of four single-string header composables behind a Function2 of Composer and Integer.
 * The variant chosen at construction selects the target, and each case forwards the stored title
 * with the stored flags after setting their low bit.
 */
package app.composables2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.ProductNameHeaderKt;
import shop.productdetails.composable.SubBrandHeaderKt;

import views.bottomSheets.composable.PlusBottomSheetKt;

public final class HeaderRenderAction implements Function2 {
    /**
     * Argument order differs from field order: the last int selects the variant and the middle one
     * becomes the change flags.
     */
    public HeaderRenderAction(String str, int i, int i2) {
        this.variant = i2;
        this.title = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The same low-bit step appears in every case, e.g. flags 2 are sent to
                // updateChangedFlags as 3.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SearchUiKt.searchHeader(this.title, composer, i2);
                return Unit.INSTANCE;
            case 1:
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PlusBottomSheetKt.discoverPlusCardTitle(this.title, composer, i3);
                return Unit.INSTANCE;
            case 2:
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ProductNameHeaderKt.ProductNameHeader(this.title, composer, i4);
                return Unit.INSTANCE;
            // Every variant other than 0, 1 and 2 renders SubBrandHeader.
            default:
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SubBrandHeaderKt.SubBrandHeader(this.title, composer, i5);
                return Unit.INSTANCE;
        }
    }

    public final int variant;
    public final String title;
    public final int changedFlags;
}
