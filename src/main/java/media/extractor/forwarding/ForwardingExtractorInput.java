/*
 * Passes every ExtractorInput call straight to the wrapped delegate and returns its result
 * unchanged, so read, peek, skip and position calls all act on the delegate's one state. Nothing
 * is buffered here, so the read position and the separate peek position reported by getPosition
 * and getPeekPosition are exactly the delegate's. The class and its methods are not final, so a
 * subclass can override a single call and leave the rest forwarding.
 */
package media.extractor.forwarding;

import java.io.IOException;

/**
 * Forwarding Extractor Input.
 */
public class ForwardingExtractorInput implements  ExtractorInput {

    /**
     * Set once in the constructor and never replaced; it is not checked for null, so a null input
     * fails only at the first forwarded call.
     */
    public final ExtractorInput delegate;

    public ForwardingExtractorInput(ExtractorInput input) {
        delegate = input;
    }

    /**
     * Arguments are handed over as is, and any IOException from the delegate reaches the caller
     * untouched.
     */
    @Override
    public boolean advancePeekPosition(int i, boolean b)
            throws IOException {
        return delegate.advancePeekPosition(i, b);
    }

    @Override
    public long getLength() {
        return delegate.getLength();
    }

    @Override
    public long getPeekPosition() {
        return delegate.getPeekPosition();
    }

    @Override
    public long getPosition() {
        return delegate.getPosition();
    }

    @Override
    public int peek(byte[] bytes, int i, int i1) throws IOException {
        return delegate.peek(bytes, i, i1);
    }

    @Override
    public boolean peekFully(byte[] bytes, int i, int i1, boolean b)
            throws IOException {
        return delegate.peekFully(bytes, i, i1, b);
    }

    @Override
    public int read(byte[] bytes, int i, int i1) throws IOException {
        return delegate.read(bytes, i, i1);
    }

    @Override
    public boolean readFully(byte[] bytes, int i, int i1, boolean b)
            throws IOException {
        return delegate.readFully(bytes, i, i1, b);
    }

    @Override
    public void resetPeekPosition() {
        delegate.resetPeekPosition();
    }

    @Override
    public int skip(int i) throws IOException {
        return delegate.skip(i);
    }

    @Override
    public boolean skipFully(int i, boolean b) throws IOException {
        return delegate.skipFully(i, b);
    }

    @Override
    public void advancePeekPosition(int i) throws IOException {
        delegate.advancePeekPosition(i);
    }

    @Override
    public void peekFully(byte[] bytes, int i, int i1) throws IOException {
        delegate.peekFully(bytes, i, i1);
    }

    @Override
    public void readFully(byte[] bytes, int i, int i1) throws IOException {
        delegate.readFully(bytes, i, i1);
    }

    @Override
    public void skipFully(int i) throws IOException {
        delegate.skipFully(i);
    }
}
