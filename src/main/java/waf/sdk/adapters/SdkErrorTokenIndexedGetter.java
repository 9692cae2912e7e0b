/*
 * Wraps an e.SDKError source as getValue, with the constructor index fixing which of four calls
 * get() makes and returns as an a.SDKError.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.e.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class SdkErrorTokenIndexedGetter implements getValue {
    public final int index;
    public final SDKError source;

    public SdkErrorTokenIndexedGetter(SDKError error, int i) {
        this.index = i;
        this.source = error;
    }

    @Override
    public final com.amazonaws.waf.mobilesdk.a.SDKError get() {
        // Indexes 0 to 2 are matched exactly; every other value, negatives included, goes to
        // getTokenCookiePath().
        switch (this.index) {
            case 0:
                return this.source.findFromException();
            case 1:
                return this.source.getTokenRefreshDelaySec();
            case 2:
                return this.source.isBackgroundRefreshEnabled();
            default:
                return this.source.getTokenCookiePath();
        }
    }
}
