/*
 * Defers one of two zero-argument actions until invoked. One reports a chosen basket quantity and
 * then runs a follow-up callback; the other builds an "Expected … but got …" message from a slice
 * of text. The constructor's five values are read differently per classId, so the types held in
 * first, second and third must match the branch chosen.
 */
package basket.composable;

import com.norralix.android.basket.BasketAction;
import com.norralix.android.basket.model.BasketProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ActionOrMessageLambda implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Object first;
    public final Object second;
    public final int index;
    public final Object third;

    /**
     * Argument order differs from field order: the first int is the index and the second is
     * classId.
     */
    public ActionOrMessageLambda(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.classId = i2;
        this.first = obj;
        this.second = obj2;
        this.index = i;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Object obj = this.third;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) this.first;
                BasketProduct basketProduct = (BasketProduct) this.second;
                Function0 function0 = (Function0) obj;
                // The quantity event is sent before the follow-up callback runs, so handlers see
                // the new quantity first.
                function1.invoke(new BasketAction.QuantityChanged(basketProduct, this.index));
                function0.invoke();
                return Unit.INSTANCE;
            default:
                jx.x_2 operation = (jx.x_2) this.first;
                CharSequence charSequence = (CharSequence) this.second;
                Ref.IntRef intRef = (Ref.IntRef) obj;
                String str = operation.b;
                // The end bound is read from the shared IntRef at invoke time, not at
                // construction, so later writes to it change the message. For example index 2 and
                // element 5 over "abcdefg" yield "cde"; an index above end makes subSequence
                // throw.
                int end = intRef.element;
                return "Expected " + str + " but got " + charSequence.subSequence(this.index, end).toString();
        }
    }
}
