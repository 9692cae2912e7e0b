/*
 * Re-invokes one of three composables with five stored values and one function, selected by type:
 * type 0 the complete-profile form, type 1 the product colour selector, and any other type the
 * wishlist empty-state layout. Field names don't match what each branch reads; variant, for
 * example, holds the form state for type 0 and a subtitle for the default branch. Each branch
 * casts the fields back to the callee's parameter types, so a host built with wrongly typed values
 * fails with a ClassCastException when composed, not when constructed.
 */
package rewards.composable;

import com.norralix.android.rewards.model.RewardsPageCompleteProfile;
import com.norralix.android.shop.productdetails.model.Colour;
import com.norralix.android.shop.productdetails.model.Variant;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;

import addressform.AddressFormUIState;
import addressform.FormViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.selectors.ProductDetailsColourSelectorKt;

import app.wishlist.composable.WishlistNoContentLayoutKt;

public final class ComposeLambdaHost implements Function2 {
    public final int type;
    public final Object extra;
    /**
     * Changed flags captured from the caller; each branch sets bit 0 and passes them through
     * updateChangedFlags.
     */
    public final int changed;
    public final Object first;

    public final Object variant;

    public final Object option;

    public final Object data;

    public final Object label;

    /**
     * The five values land in first, variant, option, data and label in order, and the function
     * goes to extra; type 0 reads extra as a Function1 and the default branch as a Function0.
     */
    public ComposeLambdaHost(Object first, Object second, Object third, Object fourth, Object fifth, kotlin.Function extra, int changed, int type) {
        this.type = type;
        this.first = first;
        this.variant = second;
        this.option = third;
        this.data = fourth;
        this.label = fifth;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * Fixes type to 1 and stores the string in extra and the two callbacks in data and label, the
     * slots branch 1 reads them from; the arguments don't follow field order, so changing either
     * side means changing the other.
     */
    public ComposeLambdaHost(List list, Colour colour, Variant variant, String str, Function1 onColourSelected, Function1 onVariantSelected, int changed) {
        this.type = 1;
        this.first = list;
        this.variant = colour;
        this.option = variant;
        this.extra = str;
        this.data = onColourSelected;
        this.label = onVariantSelected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                RewardsPageCompleteProfile rewardsPageCompleteProfile = (RewardsPageCompleteProfile) this.first;
                FormViewModel.FormsViewModelState formsViewModelState = (FormViewModel.FormsViewModelState) this.variant;
                AddressFormUIState addressFormUIState = (AddressFormUIState) this.option;
                Function1 profileFirstCallback = (Function1) this.data;
                Function1 profileSecondCallback = (Function1) this.label;
                Function1 profileThirdCallback = (Function1) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompleteProfileFormKt.CompleteProfileFormUI(rewardsPageCompleteProfile, formsViewModelState, addressFormUIState, profileFirstCallback, profileSecondCallback, profileThirdCallback, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                List list = (List) this.first;
                Colour colour = (Colour) this.variant;
                Variant variant = (Variant) this.option;
                // extra holds a string here, which only the colour-selector constructor puts
                // there.
                String str = (String) this.extra;
                Function1 onColourSelected = (Function1) this.data;
                Function1 onVariantSelected = (Function1) this.label;
                Composer selectorComposer = (Composer) obj;
                ((Integer) obj2).intValue();
                int selectorFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProductDetailsColourSelectorKt.ProductDetailsColourSelector(list, colour, variant, str, onColourSelected, onVariantSelected, selectorComposer, selectorFlags);
                return Unit.INSTANCE;
            default:
                String title = (String) this.first;
                String subtitle = (String) this.variant;
                String body = (String) this.option;
                String buttonText = (String) this.data;
                String imageUrl = (String) this.label;
                Function0 onClick = (Function0) this.extra;
                Composer wishlistComposer = (Composer) obj;
                ((Integer) obj2).intValue();
                int wishlistFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WishlistNoContentLayoutKt.WishlistNoContentLayout(title, subtitle, body, buttonText, imageUrl, onClick, wishlistComposer, wishlistFlags);
                return Unit.INSTANCE;
        }
    }
}
