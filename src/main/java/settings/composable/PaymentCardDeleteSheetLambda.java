/*
 * Renders one payment card row inside a slot that supplies an onDelete callback, a composer and
 * changed flags. It skips the work when the flags show nothing relevant changed. The card set is
 * used only to decide whether this card is the last one.
 */
package settings.composable;

import com.norralix.android.settings.model.PaymentCard;

import androidx.compose.runtime.Composer;

import java.util.Collection;
import java.util.Set;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentCardDeleteSheetLambda implements Function3 {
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
        Function0 onDelete = (Function0) obj;
        Composer $composer = (Composer) obj2;
        int $dirty = (Integer) obj3;
        Intrinsics.checkNotNullParameter(onDelete, "onDelete");
        // With bits 1–2 clear, the caller has not said whether onDelete changed, so the composer
        // is asked: 4 records a change, 2 records none.
        if (($dirty & 6) == 0) {
            $dirty |= $composer.changedInstance(onDelete) ? 4 : 2;
        }
        // Runs unless the masked flags equal 18, meaning bit 16 set, onDelete marked unchanged (2)
        // and bit 1 clear. Otherwise skipToGroupEnd keeps the earlier output.
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(430150493, $dirty, -1, "com.norralix.android.settings.composable.PaymentCardRows.<anonymous>.<anonymous>.<anonymous> (PaymentCardBottomSheetContent.kt:65)");
            }
            // getIndices yields 0..size-1, so with three cards only index 2 counts as last. An
            // empty set gives 0..-1, which matches no index.
            boolean isLastCard = this.index == kotlin.collections.CollectionsKt.getIndices((Collection) this.cards).getLast();
            // Shifting by 6 and masking with 896 moves onDelete's flag bits from bits 1–3 to bits
            // 7–9, matching its place as PaymentCardRow's third argument.
            PaymentCardBottomSheetKt.PaymentCardRow(this.card, isLastCard, onDelete, $composer, ($dirty << 6) & 896);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
