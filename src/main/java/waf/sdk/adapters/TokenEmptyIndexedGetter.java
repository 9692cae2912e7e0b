/*
 * Wraps an isTokenNullOrEmpty source so that get() makes the one call, out of four, that the index
 * given at construction selects, and returns its SDKError.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;
import com.amazonaws.waf.mobilesdk.e.isTokenNullOrEmpty;

public final class TokenEmptyIndexedGetter implements getValue {
    public final int index;
    public final isTokenNullOrEmpty source;

    public TokenEmptyIndexedGetter(isTokenNullOrEmpty tokenCheck, int i) {
        this.index = i;
        this.source = tokenCheck;
    }

    @Override
    public final SDKError get() {
        // Indexes 0 to 2 are matched exactly; all other values reach isBackgroundRefreshEnabled().
        switch (this.index) {
            case 0:
                return this.source.findFromException();
            case 1:
                return this.source.valueOf();
            case 2:
                return this.source.getApplicationIntegrationURL();
            default:
                return this.source.isBackgroundRefreshEnabled();
        }
    }
}
