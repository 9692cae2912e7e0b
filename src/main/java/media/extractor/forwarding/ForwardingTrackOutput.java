/*
 * Wraps a TrackOutput and hands duration and format calls straight to the delegate, so a subclass
 * can intercept just one of them.
 */
package media.extractor.forwarding;

import common.Format;

/**
 * Forwarding Track Output class.
 */
public class ForwardingTrackOutput implements  TrackOutput {

    public final  TrackOutput delegate;

    public ForwardingTrackOutput(TrackOutput output) {
        delegate = output;
    }

    @Override
    public void durationUs(long l) {
        delegate.durationUs(l);
    }

    @Override
    public void format(Format format) {
        delegate.format(format);
    }
}
