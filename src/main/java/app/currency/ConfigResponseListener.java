/*
 * Bridges a network success callback to app state, with the behaviour fixed by the integer given
 * to the constructor. The response arrives as Object and is cast to the type that variant expects.
 * A listener built with the wrong variant for its request fails with a ClassCastException, and a
 * null response fails the Kotlin null check.
 */
package app.currency;

import app.compose.extensions.AppExtensionsKt;
import app.network3.ResponseCallback;

import com.norralix.android.currency.model.CountryMappings;
import com.norralix.android.tracking.model.TaggingRules;
import com.norralix.android.tracking.trackers.TealiumTracker;

import kotlin.jvm.internal.Intrinsics;

// Variant 0 sets the country from the device locale; any other variant stores the tagging rules.
public final class ConfigResponseListener implements ResponseCallback {
   public final int variant;

   public ConfigResponseListener(int variant) {
      this.variant = variant;
   }

   @Override
   public final void onResponse(Object response) {
      switch (variant) {
         case 0: {
            CountryMappings mappings = (CountryMappings) response;
            Intrinsics.checkNotNullParameter(mappings, "it");
            CountryManager countryManager = CountryManager.INSTANCE;
            // Only the country code of the first locale in the app's resource configuration is
            // used; other locales in the list are ignored.
            String country = AppExtensionsKt.appResources().getConfiguration().getLocales().get(0).getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
            // The mapping is asked for a site id using the locale country, with "GB" passed as the
            // second argument, and the result becomes the country manager's current country.
            countryManager.setCountry(mappings.getSiteId(country, "GB"));
            return;
         }
         default: {
            TaggingRules rules = (TaggingRules) response;
            Intrinsics.checkNotNullParameter(rules, "response");
            TealiumTracker.INSTANCE.setTealiumTaggingRules(rules);
            return;
         }
      }
   }
}
