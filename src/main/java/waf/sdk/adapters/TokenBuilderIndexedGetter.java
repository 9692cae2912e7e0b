/*
 * Adapts an isTokenNullOrEmpty source to getValue; the index set at construction selects which of
 * four calls get() makes, and that call's SDKError is returned.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;
import com.amazonaws.waf.mobilesdk.e.isTokenNullOrEmpty;

public final class TokenBuilderIndexedGetter implements getValue {
    public final int index;
    public final isTokenNullOrEmpty source;

    public TokenBuilderIndexedGetter(isTokenNullOrEmpty tokenCheck, int i) {
        this.index = i;
        this.source = tokenCheck;
    }

    @Override
    public final SDKError get() {
        // Only 0, 1 and 2 have their own case; any other index calls applicationIntegrationURL().
        switch (this.index) {
            case 0:
                return this.source.values();
            case 1:
                return this.source.builder();
            case 2:
                return this.source.isSetTokenCookie();
            default:
                return this.source.applicationIntegrationURL();
        }
    }
}
