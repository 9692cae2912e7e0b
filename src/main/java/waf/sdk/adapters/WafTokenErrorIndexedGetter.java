/*
 * Holds a source typed as getMetricName and an index; get() casts the source to the type the index
 * needs and returns the SDKError from the matching one of three calls.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.WAFToken;
import com.amazonaws.waf.mobilesdk.e.findFromException;
import com.amazonaws.waf.mobilesdk.e.getMetricName;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class WafTokenErrorIndexedGetter implements getValue {
    public final int index;
    public final getMetricName source;

    public WafTokenErrorIndexedGetter(getMetricName metricName, int i) {
        this.index = i;
        this.source = metricName;
    }

    @Override
    public final SDKError get() {
        // 0 and 1 need a WAFToken, while every other index needs a findFromException; a source of
        // another type makes the cast throw ClassCastException.
        switch (this.index) {
            case 0:
                return ((WAFToken) this.source).valueOf();
            case 1:
                return ((WAFToken) this.source).getMaxErrorTokenRefreshDelayMSec();
            default:
                return ((findFromException) this.source).isTokenNullOrEmpty();
        }
    }
}
