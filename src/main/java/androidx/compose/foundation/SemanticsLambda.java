/*
 * Single-argument callback whose behaviour is chosen by a mode code, with each mode using the
 * captured string differently. The string serves as an accessibility description for images,
 * buttons or polite live regions, as a country code to pick from a list, or as a value to compare
 * or test. Modes 0 and 4 and the default write semantics and return Unit. Mode 1 updates the
 * country manager. Modes 2 and 3 return a Boolean.
 */
package androidx.compose.foundation;

import android.view.View;

import androidx.compose.ui.semantics.LiveRegionMode;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.currency.model.Country;

import java.util.Iterator;
import java.util.List;

import app.currency.CountryManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SemanticsLambda implements Function1 {
   /**
    * 0 is image description, 1 country lookup, 2 equality test, 3 non-empty test, 4 button role,
    * and any other value a live region.
    */
   public final int mode;
   public final String description;

   public SemanticsLambda(String description, int mode) {
      this.mode = mode;
      this.description = description;
   }

   @Override
   public final Object invoke(Object it) {
      int mode = this.mode;
      String description = this.description;
      SemanticsPropertyReceiver $this$semantics;
      switch (mode) {
         case 0:
            $this$semantics = (SemanticsPropertyReceiver) it;
            SemanticsPropertiesKt.setContentDescription($this$semantics, description);
            SemanticsPropertiesKt.setRole_kuIjeqM($this$semantics, Role.Companion.getImage_o7Vup1c());
            return Unit.INSTANCE;
         case 1:
            List countries = (List) it;
            CountryManager manager = CountryManager.INSTANCE;
            // A null list is rejected by this check with an exception before any lookup is
            // attempted.
            Intrinsics.checkNotNullParameter(countries, "countries");
            if (!countries.isEmpty()) {
               Iterator iterator = ((Iterable) countries).iterator();

               Object found;
               // Linear search for the first country whose code equals the description. With codes
               // GB and FR and description FR, the second entry is chosen. With DE the iterator
               // runs out and found stays null.
               do {
                  if (!iterator.hasNext()) {
                     found = null;
                     break;
                  }

                  found = iterator.next();
               } while(!Intrinsics.areEqual(((Country)found).getCountryCode(), description));

               Country country = (Country) found;
               if (country != null) {
                  manager.setCountry(country);
               } else {
                  // With no match the manager falls back to its default country, the same outcome
                  // as an empty list.
                  manager.applyDefaultCountry();
               }
            } else {
               manager.applyDefaultCountry();
            }

            return Unit.INSTANCE;
         case 2:
            // Returns a boxed Boolean. A null description only matches a null argument.
            return Intrinsics.areEqual((String)it, description);
         case 3:
            View view = (View)it;
            TelnoRa.Companion activityCompanion = TelnoRa.companion;
            Intrinsics.checkNotNullParameter(view, "it");
            // Returns true for any non-empty description, whatever the view; an empty string gives
            // false.
            return description.length() > 0;
         case 4:
            $this$semantics = (SemanticsPropertyReceiver)it;
            Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
            // An empty description leaves the role unset, so the node is not announced as a
            // button.
            if (description.length() > 0) {
               SemanticsPropertiesKt.setRole_kuIjeqM($this$semantics, Role.Companion.getButton_o7Vup1c());
            }

            return Unit.INSTANCE;
         default:
            $this$semantics = (SemanticsPropertyReceiver)it;
            Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
            // A polite live region lets accessibility services announce changes to the description
            // without interrupting current speech.
            SemanticsPropertiesKt.setLiveRegion_hR3wRGc($this$semantics, LiveRegionMode.Companion.getPolite_0phEisY());
            SemanticsPropertiesKt.setContentDescription($this$semantics, description);
            return Unit.INSTANCE;
      }
   }
}
