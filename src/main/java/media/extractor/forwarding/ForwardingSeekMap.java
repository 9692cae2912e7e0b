/*
 * Wraps a SeekMap and forwards duration, seek point lookup, estimation and seekability queries
 * unchanged to the delegate, so a subclass can override any one of them.
 */
package media.extractor.forwarding;

public class ForwardingSeekMap implements  SeekMap {

    public final SeekMap delegate;

    public ForwardingSeekMap(SeekMap map) {
        delegate = map;
    }

    @Override
    public long getDurationUs() {
        return delegate.getDurationUs();
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long l) {
        return delegate.getSeekPoints(l);
    }

    @Override
    public boolean isEstimated() {
        return delegate.isEstimated();
    }

    @Override
    public boolean isSeekable() {
        return delegate.isSeekable();
    }
}
