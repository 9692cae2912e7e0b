/*
 * Lets one e.SDKError source serve as several getValue instances, each fixed by its constructor
 * index to one of four calls whose a.SDKError result get() returns.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.e.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class SdkErrorIndexedGetter implements getValue {
    public final int index;
    public final SDKError source;

    public SdkErrorIndexedGetter(SDKError error, int i) {
        this.index = i;
        this.source = error;
    }

    @Override
    public final com.amazonaws.waf.mobilesdk.a.SDKError get() {
        // Only 0, 1 and 2 are matched exactly; every other index reaches getDomainName().
        switch (this.index) {
            case 0:
                return this.source.SDKError();
            case 1:
                return this.source.valueOf();
            case 2:
                return this.source.getMaxErrorTokenRefreshDelayMSec();
            default:
                return this.source.getDomainName();
        }
    }
}
