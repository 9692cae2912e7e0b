/*
 * Reruns one of six composables (key history pager, forms layout, video banner module, list item
 * image, primary button, wishlist items) as a Function2 taking a Composer and a flags integer.
 * Three constructors fix variants 0, 1 and 5, while the general one takes variant as a parameter
 * and serves the remaining cases. Arguments sit in four untyped slots and two ints whose meaning
 * changes by variant. invoke casts them back, so a constructor and its case must be edited
 * together.
 */
package rewards.composable;

import addressform.DefaultFormUI;
import addressform.FormViewModel;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import forms.composable.FormsLayoutKt;
import app.homescreen.modules.VideoBannerModuleKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import views.composable.ListItemImageKt;
import views.composable.PrimaryCtaLoadingFinishedButtonKt;
import app.wishlist.composable.WishlistItemsKt;

public final class ModuleLayoutLambda implements Function2 {
    // Selects which composable invoke forwards to; each constructor sets its own variant.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * In variants 0 and 5, firstInt is an index and secondInt the changed flags. In variants 1 to
     * 4, firstInt is the changed flags and secondInt the defaults mask.
     */
    public final int firstInt;
    public final int secondInt;

    /**
     * Used for variants 2, 3 and 4. The caller must order first to fourth and the two ints to
     * match the casts of the chosen case, since nothing is checked until invoke.
     */
    public ModuleLayoutLambda(Object first, Object second, Object third, Object fourth, int firstInt, int secondInt, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Variant 5: the Function0 is stored in third and the callback in fourth, the reverse of their
     * parameter order.
     */
    public ModuleLayoutLambda(List list, Integer num, int index, Function1 callback, Function0 function0, int changed) {
        this.variant = 5;
        this.first = list;
        this.second = num;
        this.firstInt = index;
        this.fourth = callback;
        this.third = function0;
        this.secondInt = changed;
    }

    public ModuleLayoutLambda(List list, List list2, androidx.compose.foundation.pager.PagerState pagerValue, int index, Function1 callback, int changed) {
        this.variant = 0;
        this.first = list;
        this.second = list2;
        this.third = pagerValue;
        this.firstInt = index;
        this.fourth = callback;
        this.secondInt = changed;
    }

    /**
     * Variant 1: the modifier is stored in second and defaultFormUI in third, while the callback
     * takes fourth.
     */
    public ModuleLayoutLambda(FormViewModel.FormsViewModelState state, Function1 callback, Modifier modifier, DefaultFormUI defaultFormUI, int changed, int defaults) {
        this.variant = 1;
        this.first = state;
        this.fourth = callback;
        this.second = modifier;
        this.third = defaultFormUI;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Variants outside 0 to 4, including 5, fall through to the wishlist items case.
        switch (this.variant) {
            case 0: {
                ((Integer) second).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondInt | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPager((List) this.first, (List) this.second, (androidx.compose.foundation.pager.PagerState) this.third, firstInt, (Function1) this.fourth, (Composer) first, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1:
                ((Integer) second).intValue();
                // The callback is read from fourth but passed as the second argument, matching how
                // the variant 1 constructor stored it.
                FormsLayoutKt.FormsLayout((FormViewModel.FormsViewModelState) this.first, (Function1) this.fourth, (Modifier) this.second, (DefaultFormUI) this.third, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            case 2:
                ((Integer) second).intValue();
                VideoBannerModuleKt.VideoBannerModule((HomescreenModuleDefinition) this.first, (s2.b0_2) this.second, (Modifier) this.third, (Function1) this.fourth, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            case 3:
                ((Integer) second).intValue();
                ListItemImageKt.ListItemImage((String) this.first, (Function0) this.second, (Integer) this.third, (Function0) this.fourth, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            case 4:
                ((Integer) second).intValue();
                PrimaryCtaLoadingFinishedButtonKt.PrimaryCtaLoadingFinishedButton((String) this.first, (String) this.second, (PaddingValues) this.third, (String) this.fourth, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            default: {
                ((Integer) second).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondInt | 1);
                // third and fourth are passed in swapped order, undoing the swap made by the
                // variant 5 constructor.
                WishlistItemsKt.WishlistItems((List) this.first, (Integer) this.second, firstInt, (Function1) this.fourth, (Function0) this.third, (Composer) first, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
