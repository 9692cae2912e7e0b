/*
 * Adapts an isTokenNullOrEmpty source to getValue, with the constructor index picking which of
 * four calls get() forwards to. An IOException from the chosen call passes through get() to the
 * caller.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;
import com.amazonaws.waf.mobilesdk.e.isTokenNullOrEmpty;

import java.io.IOException;

public final class TokenCookieIndexedGetter implements getValue {
    public final int index;
    public final isTokenNullOrEmpty source;

    public TokenCookieIndexedGetter(isTokenNullOrEmpty tokenCheck, int i) {
        this.index = i;
        this.source = tokenCheck;
    }

    @Override
    public final SDKError get() throws IOException {
        // Indexes 0 to 2 map one to one; any other value, including negatives, calls
        // getCookieDomain().
        switch (this.index) {
            case 0:
                return this.source.WAFConfigurationApplicationIntegrationURL();
            case 1:
                return this.source.WAFConfiguration();
            case 2:
                return this.source.getMaxErrorTokenRefreshDelayMSec();
            default:
                return this.source.getCookieDomain();
        }
    }
}
