/*
 * Calls one of two composables again with the arguments captured at construction, taking a
 * composer and changed flags in the form of a Compose restart callback. Kind 0 calls the
 * activity's personalisation gifting bottom sheet, and any other value calls the banner module.
 * The changed argument of invoke is ignored, and the flags stored at construction are used
 * instead.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;

import app.homescreen.modules.BannerModuleKt;
import app.homescreen.modules.BannerModuleViewModel;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import views.composable.CardTags;
import views.composable.PersoGiftingType;

public final class BasketModuleRenderer implements Function2<Object, Object, Object> {

    /**
     * 0 selects the gifting sheet; every other value selects BannerModule.
     */
    public final int kind;
    /**
     * The activity for kind 0 and the banner UI state otherwise; the remaining arguments follow
     * the parameter order of the called composable.
     */
    public final Object argument1;
    public final Object argument2;
    public final Object argument3;
    public final Object argument4;
    public final Object argument5;
    /**
     * The dismiss Function0 for kind 0, or the Function1 passed to BannerModule otherwise.
     */
    public final Function callback;
    /**
     * Flags from the original call; bit 0 is set on every invocation before updateChangedFlags
     * adjusts them, e.g. 6 becomes 7.
     */
    public final int changedFlags;

    public BasketModuleRenderer(
            Object argument1,
            Object argument2,
            Object argument3,
            Object argument4,
            Object argument5,
            Function callback,
            int changedFlags,
            int kind
    ) {
        this.kind = kind;
        this.argument1 = argument1;
        this.argument2 = argument2;
        this.argument3 = argument3;
        this.argument4 = argument4;
        this.argument5 = argument5;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind == 0) {
            ((BasketActivity) argument1).BasketPersoGiftingBottomSheet(
                    (PersoGiftingType) argument2,
                    (PersonalisationCriteria) argument3,
                    (String) argument4,
                    (BasketProduct) argument5,
                    (Function0<Unit>) callback,
                    (Composer) composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
            );
        } else {
            BannerModuleKt.BannerModule(
                    (BannerModuleViewModel.UiState) argument1,
                    (HomescreenModuleDefinition) argument2,
                    (CardTags) argument3,
                    (Set) argument4,
                    (Map) argument5,
                    (Function1<Object, Unit>) callback,
                    (Composer) composer,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1)
            );
        }
        return Unit.INSTANCE;
    }
}
