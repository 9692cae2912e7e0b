/*
 * Adapts a findFromException source to the getValue interface, with an index fixed at construction
 * choosing which call get() makes.
 */
package waf.sdk.adapters;

import com.amazonaws.waf.mobilesdk.a.SDKError;
import com.amazonaws.waf.mobilesdk.e.findFromException;
import com.amazonaws.waf.mobilesdk.e.getValue;

public final class FindExceptionIndexedGetter implements getValue {
    public final int index;
    public final findFromException source;

    public FindExceptionIndexedGetter(findFromException exceptionFinder, int i) {
        this.index = i;
        this.source = exceptionFinder;
    }

    @Override
    public final SDKError get() {
        // Index 0 calls values(); any other index, negatives included, calls SDKError().
        switch (this.index) {
            case 0:
                return this.source.values();
            default:
                return this.source.SDKError();
        }
    }
}
