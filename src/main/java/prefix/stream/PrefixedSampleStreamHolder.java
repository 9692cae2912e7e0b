/*
 * Declares an interface whose only member is an empty nested Listener interface.
 */
package prefix.stream;

public interface PrefixedSampleStreamHolder {
    interface Listener {
    }
}
