/*
 * Adapts a WAFToken to getValue; the index fixed at construction decides which of two calls get()
 * makes.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.WAFToken;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class WafTokenIndexedGetter implements getValue {
    public final int index;
    public final WAFToken source;

    public WafTokenIndexedGetter(WAFToken token, int i) {
        this.index = i;
        this.source = token;
    }

    @Override
    public final SDKError get() {
        // Index 0 calls findFromException(); any other index, negatives included, calls
        // getMetricName().
        switch (this.index) {
            case 0:
                return this.source.findFromException();
            default:
                return this.source.getMetricName();
        }
    }
}
