/*
 * Wraps a source typed as getMetricName so that get() makes the one of three calls selected by the
 * constructor index, casting the source first.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.WAFToken;
import com.amazonaws.waf.mobilesdk.e.findFromException;
import com.amazonaws.waf.mobilesdk.e.getMetricName;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class WafTokenMetricIndexedGetter implements getValue {
    public final int index;
    public final getMetricName source;

    public WafTokenMetricIndexedGetter(getMetricName metricName, int i) {
        this.index = i;
        this.source = metricName;
    }

    @Override
    public final SDKError get() {
        // Indexes 0 and 1 cast to WAFToken and the rest to findFromException; if the source is not
        // that type, the cast throws ClassCastException.
        switch (this.index) {
            case 0:
                return ((WAFToken) this.source).SDKError();
            case 1:
                return ((WAFToken) this.source).isTokenNullOrEmpty();
            default:
                return ((findFromException) this.source).getValue();
        }
    }
}
