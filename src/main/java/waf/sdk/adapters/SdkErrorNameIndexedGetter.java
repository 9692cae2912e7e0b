/*
 * Binds an e.SDKError source and an index so that get() always makes the same one of four calls
 * and returns its a.SDKError result.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.e.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class SdkErrorNameIndexedGetter implements getValue {
    public final int index;
    public final SDKError source;

    public SdkErrorNameIndexedGetter(SDKError error, int i) {
        this.index = i;
        this.source = error;
    }

    @Override
    public final com.amazonaws.waf.mobilesdk.a.SDKError get() {
        // Cases 0 to 2 are explicit; any other index, negative or above 2, calls
        // getCookieDomain().
        switch (this.index) {
            case 0:
                return this.source.values();
            case 1:
                return this.source.getMetricName();
            case 2:
                return this.source.builder();
            default:
                return this.source.getCookieDomain();
        }
    }
}
