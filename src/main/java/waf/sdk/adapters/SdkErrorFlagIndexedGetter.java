/*
 * Adapts an e.SDKError source to getValue; the index set at construction picks which of four calls
 * get() forwards to, and the result is the separate a.SDKError type.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.e.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class SdkErrorFlagIndexedGetter implements getValue {
    public final int index;
    public final SDKError source;

    public SdkErrorFlagIndexedGetter(SDKError error, int i) {
        this.index = i;
        this.source = error;
    }

    @Override
    public final com.amazonaws.waf.mobilesdk.a.SDKError get() {
        // Indexes 0 to 2 each pick their own call; any other value, including negatives, falls to
        // isSetTokenCookie().
        switch (this.index) {
            case 0:
                return this.source.isContinueRetryAfterLimitReached();
            case 1:
                return this.source.isTokenNullOrEmpty();
            case 2:
                return this.source.getApplicationIntegrationURLObject();
            default:
                return this.source.isSetTokenCookie();
        }
    }
}
