/*
 * Marker subtype of Provider that adds no methods, implemented by fixed-instance providers such as
 * InstanceFactory.
 */
package inject;

public interface Factory<T> extends Provider<T> {
}
