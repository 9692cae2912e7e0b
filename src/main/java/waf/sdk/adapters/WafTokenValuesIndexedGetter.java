/*
 * Adapts a source held as getMetricName to getValue, with the index chosen at construction picking
 * one of three calls, each made on the source after a cast.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.WAFToken;
import com.amazonaws.waf.mobilesdk.e.findFromException;
import com.amazonaws.waf.mobilesdk.e.getMetricName;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class WafTokenValuesIndexedGetter implements getValue {
    public final int index;
    public final getMetricName source;

    public WafTokenValuesIndexedGetter(getMetricName metricName, int i) {
        this.index = i;
        this.source = metricName;
    }

    @Override
    public final SDKError get() {
        // 0 and 1 require a WAFToken and any other index requires a findFromException; a source of
        // another type causes a ClassCastException.
        switch (this.index) {
            case 0:
                return ((WAFToken) this.source).values();
            case 1:
                return ((WAFToken) this.source).getApplicationIntegrationURLObject();
            default:
                return ((findFromException) this.source).findFromException();
        }
    }
}
