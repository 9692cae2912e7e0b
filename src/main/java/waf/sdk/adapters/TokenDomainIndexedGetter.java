/*
 * Adapts an isTokenNullOrEmpty source to getValue; the fixed index picks one of four calls, and
 * get() declares Exception, so anything the chosen call throws reaches the caller.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.getValue;
import com.amazonaws.waf.mobilesdk.e.isTokenNullOrEmpty;

public final class TokenDomainIndexedGetter implements getValue {
    public final int index;
    public final isTokenNullOrEmpty source;

    public TokenDomainIndexedGetter(isTokenNullOrEmpty tokenCheck, int i) {
        this.index = i;
        this.source = tokenCheck;
    }

    @Override
    public final SDKError get() throws Exception {
        // 0, 1 and 2 each have a case; every other index, negatives included, calls
        // getDomainName().
        switch (this.index) {
            case 0:
                return this.source.getValue();
            case 1:
                return this.source.isTokenNullOrEmpty();
            case 2:
                return this.source.getApplicationIntegrationURLObject();
            default:
                return this.source.getDomainName();
        }
    }
}
