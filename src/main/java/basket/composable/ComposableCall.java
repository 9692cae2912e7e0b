/*
 * Holds the arguments of one composable call so the call can be replayed later as a Function2 that
 * takes a Composer and an int. Each of the five constructors stores its arguments into the same
 * shared slots and sets kind to a value from 0 to 4. invoke switches on kind, casts the slots back
 * to the types that constructor took, and calls the matching composable with the stored changed
 * flags. Which slot an argument lands in differs per constructor, so a constructor and its invoke
 * branch must be edited together.
 */
package basket.composable;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;

import app.address.form.AddressFormUi;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.lambdas.BasketUiState;
import app.productdetails.ProductDetailsUiState;
import app.wishlist.composable.WishlistDialogBoxKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.ProductDetailsSnackbarsKt;

import java.util.Map;

import views.composable.DialogBoxType;
import views.composable.PersoGiftingBottomSheetContentKt;

/** Re-invokes a composable with its held arguments; {@link #kind} selects which composable. */
public final class ComposableCall implements Function2 {
    /**
     * Selects the invoke branch and is set only by the constructors, to 0 through 4; kind 4 is
     * handled by the default branch.
     */
    public final int kind;
    /**
     * The four Object slots are shared by every kind and are typed only by the constructor that
     * filled them, so a mismatch between constructor and branch surfaces as a ClassCastException
     * on replay.
     */
    public final Object first;
    public final Object fourth;
    public final boolean flag;
    public final Object second;
    public final Object third;
    /**
     * Changed flags from the original call; every branch sets the lowest bit with changed | 1 and
     * passes the result through updateChangedFlags before calling the composable.
     */
    public final int changed;

    /**
     * Kind 2 puts the layout scope in first and the product details state in fourth, while second
     * and third hold the two Function1 callbacks.
     */
    public ComposableCall(androidx.compose.foundation.layout.p_2 first, ProductDetailsUiState fourth, boolean flag, Function1 second, Function1 third, int changed) {
        this.kind = 2;
        this.first = first;
        this.fourth = fourth;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is the Composer for the replayed call; p2 is unboxed as an Integer, but its value is
        // not used, so only the stored changed flags reach the composable.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                BasketListKt.BasketList((BasketUiState) this.first, this.flag, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 calls a method on the stored AddressFormUi instance instead of a static
                // composable, and passes flag after both maps.
                AddressFormUi addressFormUi = (AddressFormUi) this.first;
                FormRow formRow = (FormRow) this.second;
                Map map = (Map) this.third;
                Map secondMap = (Map) this.fourth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                addressFormUi.telephonePicker(formRow, map, secondMap, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.foundation.layout.p_2 layoutScope = (androidx.compose.foundation.layout.p_2) this.first;
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) this.fourth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ProductDetailsSnackbarsKt.ProductDetailsSnackbars(layoutScope, productDetailsUiState, this.flag, (Function1) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 reads the slots out of positional order: third is the applied
                // personalisation and fourth is the Function0, matching how its constructor stored
                // them.
                PersonalisationCriteria personalisationCriteria = (PersonalisationCriteria) this.first;
                AppliedPersonalisation appliedPersonalisation = (AppliedPersonalisation) this.third;
                boolean flag = this.flag;
                Function0 callback = (Function0) this.fourth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                PersoGiftingBottomSheetContentKt.PersoGiftingBottomSheetContent(personalisationCriteria, appliedPersonalisation, flag, callback, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            // Kind 4 lands here, and only the last constructor produces it by storing three
            // strings and the dialog type.
            default: {
                boolean flag = this.flag;
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                DialogBoxType dialogBoxType = (DialogBoxType) this.third;
                String lastText = (String) this.fourth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                WishlistDialogBoxKt.WishlistStandardDialog(flag, firstText, secondText, dialogBoxType, lastText, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 0 holds the basket list state plus three Function1 callbacks, which invoke passes in
     * second, third, fourth order.
     */
    public ComposableCall(BasketUiState first, boolean flag, Function1 second, Function1 third, Function1 fourth, int changed) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    public ComposableCall(PersonalisationCriteria first, AppliedPersonalisation third, boolean flag, Function0 fourth, Function1 second, int changed) {
        this.kind = 3;
        this.first = first;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Kind 1 stores the form row and the two maps in the order that invoke passes them to
     * telephonePicker.
     */
    public ComposableCall(AddressFormUi first, FormRow second, Map third, Map fourth, boolean flag, int changed) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Kind 4 takes flag first because WishlistStandardDialog takes it as its first argument.
     */
    public ComposableCall(boolean flag, String first, String second, DialogBoxType third, String fourth, int changed) {
        this.kind = 4;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }
}
