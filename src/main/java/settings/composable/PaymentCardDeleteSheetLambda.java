package settings.composable;

import com.norralix.android.settings.model.PaymentCard;

import app.compose2.o_2;

import java.util.Collection;
import java.util.Set;

import kotlin.Unit;

import pt.a_2;
import pt.q_2;

import qt.t_2;

public final class PaymentCardDeleteSheetLambda implements q_2 {
    public final PaymentCard card;
    public final int index;
    public final Set cards;

    public PaymentCardDeleteSheetLambda(PaymentCard card, int index, Set cards) {
        this.card = card;
        this.index = index;
        this.cards = cards;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        a_2 onDelete = (a_2) obj;
        o_2 $composer = (o_2) obj2;
        int $dirty = (Integer) obj3;
        t_2.checkNotNullParameter(onDelete, "onDelete");
        // onDelete's change bits are computed only when the caller left bits 1 and 2 clear.
        if (($dirty & 6) == 0) {
            $dirty |= $composer.changedInstance(onDelete) ? 4 : 2;
        }
        // Runs unless $dirty & 19 equals 18. For example, $dirty 18 skips and $dirty 4 runs.
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            if (d1.p_2.isTraceInProgress()) {
                d1.p_2.traceEventStart(430150493, $dirty, -1, "com.norralix.android.settings.composable.PaymentCardRows.<anonymous>.<anonymous>.<anonymous> (PaymentCardBottomSheetContent.kt:65)");
            }
            // True only when index equals the last index of cards.
            boolean isLastCard = this.index == ys.q_2.getIndices((Collection) this.cards).getLast();
            // Moves onDelete's bits 1 to 3 up to bits 7 to 9, the third argument's slot. For
            // example, $dirty 4 gives 256.
            PaymentCardBottomSheetKt.PaymentCardRow(this.card, isLastCard, onDelete, $composer, ($dirty << 6) & 896);
            if (d1.p_2.isTraceInProgress()) {
                d1.p_2.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
