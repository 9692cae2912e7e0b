/*
 * Re-runs one of six composables with a captured pair of objects and a pair of ints, choosing the
 * target by classId. Each call receives the Composer from invoke, while the incoming Integer is
 * unboxed and ignored; the flags passed on come from a stored int with bit 0 set and run through
 * updateChangedFlags. Which stored int carries those flags depends on the branch: firstInt in
 * cases 0, 1, 3 and default, secondInt in cases 2 and 4, where firstInt is instead a data
 * argument.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.utils.richcontent.model.MappedRichContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import rewards.composable.BenefitsTheme;
import rewards.composable.RewardsRenewalBottomSheetContentKt;
import rewards.composable.RewardsTiersBenefitsKt;
import shop.productdetails.composable.DisplayFlagKt;

import java.util.List;

public final class BasketComponentInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Object first;
    /**
     * Flags for cases 0, 1, 3 and default; in case 2 it is the item index and in case 4 the second
     * pager argument.
     */
    public final int firstInt;
    public final Object second;
    /**
     * Trailing argument in cases 0, 1, 3 and default; the flags in cases 2 and 4.
     */
    public final int secondInt;

    /**
     * Argument order is first, firstInt, second, secondInt, classId. The second constructor takes
     * the two objects first, so callers must match the order to the constructor they use.
     */
    public BasketComponentInvoker(Object obj, int i, Object obj2, int i2, int i3) {
        this.classId = i3;
        this.first = obj;
        this.firstInt = i;
        this.second = obj2;
        this.secondInt = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                BasketProduct basketProduct = (BasketProduct) this.first;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a firstInt of 0b100 reaches updateChangedFlags as 0b101, while
                // secondInt is passed through unchanged.
                BasketItemQuantitySelectorKt.BasketItemQuantitySelector(basketProduct, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 1:
                BasketProduct basketProduct2 = (BasketProduct) this.first;
                Function0 function0 = (Function0) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                BasketItemWishlistButtonKt.BasketItemWishlistButton(basketProduct2, function0, composer2, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 2:
                d0.s_2 itemProvider = (d0.s_2) this.first;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1);
                // The roles of the ints swap here: firstInt is the item index, secondInt supplies
                // the flags, and second is passed through untyped.
                itemProvider.Item(this.firstInt, this.second, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                MappedRichContent.AnnotatedText annotatedText = (MappedRichContent.AnnotatedText) this.first;
                Modifier modifier = (Modifier) this.second;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                RewardsRenewalBottomSheetContentKt.RewardsRenewalAnnotatedText(annotatedText, modifier, composer4, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 4:
                List list = (List) this.first;
                BenefitsTheme benefitsTheme = (BenefitsTheme) this.second;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1);
                // Same swap as case 2: firstInt is a pager argument and secondInt supplies the
                // flags.
                RewardsTiersBenefitsKt.RewardsTiersBenefitsPager(list, this.firstInt, benefitsTheme, composer5, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                DisplayFlagKt.DisplayFlag(str, str2, composer6, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the first constructor, but takes both objects first; both
     * constructors leave the choice of branch to the last argument.
     */
    public BasketComponentInvoker(Object obj, Object obj2, int i, int i2, int i3) {
        this.classId = i3;
        this.first = obj;
        this.second = obj2;
        this.firstInt = i;
        this.secondInt = i2;
    }
}
