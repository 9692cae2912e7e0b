/*
 * Wraps an e.SDKError source as getValue; the index chosen at construction decides which of four
 * calls get() forwards to, and its a.SDKError result comes back unchanged.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.e.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class SdkErrorOptionIndexedGetter implements getValue {
    public final int index;
    public final SDKError source;

    public SdkErrorOptionIndexedGetter(SDKError error, int i) {
        this.index = i;
        this.source = error;
    }

    @Override
    public final com.amazonaws.waf.mobilesdk.a.SDKError get() {
        // Indexes 0, 1 and 2 map to their own calls; anything else calls getMaxRetryCount().
        switch (this.index) {
            case 0:
                return this.source.getValue();
            case 1:
                return this.source.WAFConfiguration();
            case 2:
                return this.source.getApplicationIntegrationURL();
            default:
                return this.source.getMaxRetryCount();
        }
    }
}
