/*
 * Error counterpart of the success listener, using the same variant numbering. Variant 0 falls
 * back to the default country. Any other variant logs a tracking error with a fixed message rather
 * than rethrowing. The throwable is only null-checked, and its own message is never forwarded.
 */
package app.currency;

import app.network3.ErrorCallback;
import app.tracking.AnalyticsTrackingDelegate;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponseListener implements ErrorCallback {
   public final int variant;

   public ErrorResponseListener(int variant) {
      this.variant = variant;
   }

   @Override
   public final void onErrorResponse(Throwable error) {
      switch (variant) {
         case 0:
            Intrinsics.checkNotNullParameter(error, "it");
            CountryManager.INSTANCE.applyDefaultCountry();
            return;
         default:
            Intrinsics.checkNotNullParameter(error, "it");
            AnalyticsTrackingDelegate.instance.logError("tealium_tagging_rules_error",
                    MapsKt.mapOf(TuplesKt.to("error_message", "Tagging Rules failed to download")));
            return;
      }
   }
}
