/*
 * Provider type for this injection package, adding nothing to the base provider it extends.
 */
package inject;

import injection.BaseProvider;

public interface Provider<T> extends BaseProvider<T> {
}
