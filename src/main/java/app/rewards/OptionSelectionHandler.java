/*
 * Turns form input into a field value change event for one row and passes that event to the
 * callback. Variant 0 looks up an option by index in the row's options and sends the option's
 * label and value. Variant 1 sends the row's own label together with the typed text.
 */
package app.rewards;

import addressform.FormViewModel;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.cyrolor.framework.nnforms.form.model.Option;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Turns a picked option index (variant 0) or typed text (variant 1) into a field value change.
public final class OptionSelectionHandler implements Function1 {
   public final int variant;
   public final FormRow row;
   public final Function1 callback;

   public OptionSelectionHandler(FormRow row, Function1 callback) {
      variant = 0;
      this.row = row;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object argument) {
      switch (variant) {
         case 0: {
            int index = (Integer) argument;
            FormRow row = this.row;
            // getOrNull returns null for an out-of-range index such as -1 or the options size.
            // Label and value then both become empty strings instead of throwing.
            Option option = CollectionsKt.getOrNull(row.getOptions(), index);
            String label = option != null ? option.getLabel() : null;
            String value = option != null ? option.getValue() : null;
            FormViewModel.FormEvent.FieldValueChange event = new FormViewModel.FormEvent.FieldValueChange(row,
                    label == null ? "" : label,
                    value != null ? value : "");
            callback.invoke(event);
            return Unit.INSTANCE;
         }
         default: {
            String text = (String) argument;
            Intrinsics.checkNotNullParameter(text, "it");
            FormRow row = this.row;
            // The label sent here is the row's own label, not an option label.
            FormViewModel.FormEvent.FieldValueChange event = new FormViewModel.FormEvent.FieldValueChange(row,
                    row.getLabel(), text);
            callback.invoke(event);
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Takes the same parameter types as the first constructor in swapped order, and that order
    * alone selects variant 1.
    */
   public OptionSelectionHandler(Function1 callback, FormRow row) {
      variant = 1;
      this.callback = callback;
      this.row = row;
   }
}
