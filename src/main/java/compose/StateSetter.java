/*
 * A single Function1 class reused for many Compose callbacks, with an int variant choosing how the
 * argument is cast and what happens to the held state. Most variants write the argument into the
 * state, changed at most by a null check or a reboxing. Variant 1 instead reads a list from the
 * state to build lazy list items. Variant 10 reads a packed value and returns a number rather than
 * Unit. The argument type must match the variant, because the casts are unchecked.
 */
package compose;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusState;

import com.norralix.android.views.model.personalisation.AppliedPersonalisation;

import geometry.IntBox;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import layout.PositionInfo;

import rewards.composable.KeyNumberListKt;

// Shared lambda that mostly writes its argument into a Compose state; the variant selects the argument type.
public final class StateSetter implements Function1 {
   public final int variant;
   public final MutableState state;

   public StateSetter(MutableState state, int variant) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (variant) {
         case 0: {
            // The packed value is unboxed and boxed again, so the state receives a new box holding
            // the same value.
            IntBox box = IntBox.box_impl(((IntBox) argument).unbox_impl());
            this.state.setValue(box);
            return Unit.INSTANCE;
         }
         case 1: {
            LazyListScope scope = (LazyListScope) argument;
            Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
            // The state must hold a list. Its size sets the item count, and each item is drawn by
            // the key number item content using that same list.
            List items = (List) this.state.getValue();
            KeyNumberListKt.NullResultLambda contentType = KeyNumberListKt.NullResultLambda.INSTANCE;
            scope.items(items.size(), null, new KeyNumberListKt.MappedIndexLambda(contentType, items),
                    (Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true,
                            new KeyNumberListKt.KeyNumberItemContent(items)));
            return Unit.INSTANCE;
         }
         case 2: {
            List list = (List) argument;
            MutableState state = this.state;
            // Only this variant tolerates a null state, and in that case the list is dropped.
            if (state != null) {
               state.setValue(list);
            }
            return Unit.INSTANCE;
         }
         case 3: {
            FocusState focusState = (FocusState) argument;
            Intrinsics.checkNotNullParameter(focusState, "it");
            // Stores whether the element has focus, not the focus state object.
            Boolean focused = focusState.isFocused();
            this.state.setValue(focused);
            return Unit.INSTANCE;
         }
         case 4:
            this.state.setValue((PositionInfo) argument);
            return Unit.INSTANCE;
         case 5: {
            Boolean value = (Boolean) argument;
            // Unboxing makes a null Boolean throw before the state is written; the other Boolean
            // variants follow the same pattern.
            value.booleanValue();
            this.state.setValue(value);
            return Unit.INSTANCE;
         }
         case 6: {
            AppliedPersonalisation personalisation = (AppliedPersonalisation) argument;
            Intrinsics.checkNotNullParameter(personalisation, "it");
            this.state.setValue(personalisation);
            return Unit.INSTANCE;
         }
         case 7: {
            FocusState focusState = (FocusState) argument;
            Intrinsics.checkNotNullParameter(focusState, "it");
            Boolean focused = focusState.isFocused();
            this.state.setValue(focused);
            return Unit.INSTANCE;
         }
         case 8: {
            Boolean value = (Boolean) argument;
            value.booleanValue();
            this.state.setValue(value);
            return Unit.INSTANCE;
         }
         case 9: {
            IntBox box = IntBox.box_impl(((IntBox) argument).unbox_impl());
            this.state.setValue(box);
            return Unit.INSTANCE;
         }
         // The Integer argument is only checked for null and is otherwise ignored. For example, a
         // packed value whose high half is 40 returns -40.
         case 10: {
            ((Integer) argument).getClass();
            // Negated upper 32 bits of the packed value held in the state.
            return -(int) (((IntBox) this.state.getValue()).unbox_impl() >> 32);
         }
         case 11: {
            Boolean value = (Boolean) argument;
            value.booleanValue();
            this.state.setValue(value);
            return Unit.INSTANCE;
         }
         case 12: {
            String text = (String) argument;
            Intrinsics.checkNotNullParameter(text, "text");
            this.state.setValue(text);
            return Unit.INSTANCE;
         }
         // Every variant number not listed above, not just 13, takes this Boolean path.
         default: {
            Boolean value = (Boolean) argument;
            value.booleanValue();
            this.state.setValue(value);
            return Unit.INSTANCE;
         }
      }
   }
}
