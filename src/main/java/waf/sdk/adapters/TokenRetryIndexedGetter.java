/*
 * Adapts an isTokenNullOrEmpty source to getValue, with the constructor index selecting which of
 * four calls get() makes. IOException from that call propagates through get().
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;
import com.amazonaws.waf.mobilesdk.e.isTokenNullOrEmpty;

import java.io.IOException;

public final class TokenRetryIndexedGetter implements getValue {
    public final int index;
    public final isTokenNullOrEmpty source;

    public TokenRetryIndexedGetter(isTokenNullOrEmpty tokenCheck, int i) {
        this.index = i;
        this.source = tokenCheck;
    }

    @Override
    public final SDKError get() throws IOException {
        // Cases 0, 1 and 2 are explicit; any other index, negative or larger, calls
        // getMaxRetryCount().
        switch (this.index) {
            case 0:
                return this.source.SDKError();
            case 1:
                return this.source.getMetricName();
            case 2:
                return this.source.getTokenRefreshDelaySec();
            default:
                return this.source.getMaxRetryCount();
        }
    }
}
