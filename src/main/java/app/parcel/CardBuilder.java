/*
 * Sets a label on the TextPair it owns and returns that same instance from build.
 */
package app.parcel;

public final class CardBuilder {

    public final TextPair config = new TextPair();

    public final CardBuilder setLabel( String label ) {
        config.second = label;
        return this;
    }

    public final TextPair build() {
        return config;
    }
}
