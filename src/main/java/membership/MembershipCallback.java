/*
 * Adapts a one-argument callback to a two-argument one, with the variant number choosing how the
 * value is translated. Variant 0 takes a boolean that either reports false or loads rewards page
 * content. Variant 1 forwards a shop category with the constant 1. Any other variant turns a
 * pointer change into a float taken from its position change.
 */
package membership;

import androidx.compose.foundation.v_2;
import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import com.norralix.android.account.membership.model.MembershipTierMapping;
import com.norralix.android.shop.categories.model.ShopCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MembershipCallback implements Function1 {
    public final int variant;
    public final Function2 callback;

    public MembershipCallback(int variant, Function2 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                boolean booleanValue = ((Boolean) value).booleanValue();
                Function2 function2 = this.callback;
                // A false value calls back at once with null and FALSE, without any repository
                // request.
                if (!booleanValue) {
                    function2.invoke(null, Boolean.FALSE);
                    break;
                } else {
                    MembershipRepositoryImpl membershipRepositoryImpl = MembershipManager.repository;
                    // With no tier mapping in the current membership state, the rewards request is
                    // made with a null tier id.
                    MembershipTierMapping tierMapping = MembershipManager.mutableState.getValue().getTierMapping();
                    membershipRepositoryImpl.getRewardsPageContent(tierMapping != null ? tierMapping.getId() : null, new v_2(function2, 25));
                    break;
                }
            case 1:
                ShopCategory shopCategory = (ShopCategory) value;
                Intrinsics.checkNotNullParameter(shopCategory, "it");
                this.callback.invoke(shopCategory, 1);
                break;
            default:
                PointerInputChange change = (PointerInputChange) value;
                // the lower 32 bits of the packed offset hold the vertical change
                long verticalBits = 4294967295L & PointerEventKt.positionChange(change);
                // intBitsToFloat reinterprets those 32 bits as the float itself rather than
                // converting the integer value.
                this.callback.invoke(change, Float.valueOf(Float.intBitsToFloat((int) verticalBits)));
                // The change is consumed only after the callback has received it.
                change.consume();
                break;
        }
        return Unit.INSTANCE;
    }
}
