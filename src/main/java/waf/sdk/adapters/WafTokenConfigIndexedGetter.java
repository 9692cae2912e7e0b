/*
 * Adapts a source held as getMetricName to getValue, with an index fixed at construction choosing
 * one of three calls. The source is cast per call, so its runtime type must fit the index chosen.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.WAFToken;
import com.amazonaws.waf.mobilesdk.e.findFromException;
import com.amazonaws.waf.mobilesdk.e.getMetricName;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class WafTokenConfigIndexedGetter implements getValue {
    public final int index;
    public final getMetricName source;

    public WafTokenConfigIndexedGetter(getMetricName metricName, int i) {
        this.index = i;
        this.source = metricName;
    }

    @Override
    public final SDKError get() {
        // Indexes 0 and 1 cast to WAFToken and any other index casts to findFromException; a
        // source of the wrong type throws ClassCastException.
        switch (this.index) {
            case 0:
                return ((WAFToken) this.source).getValue();
            case 1:
                return ((WAFToken) this.source).WAFConfiguration();
            default:
                return ((findFromException) this.source).valueOf();
        }
    }
}
