/*
 * Wraps a provider so its first result is cached and shared by later get calls across threads.
 * provider returns an existing DoubleCheck as is, and otherwise starts a new cache at the
 * sentinel. get locks only while the cache still holds the sentinel.
 */
package inject;

public final class DoubleCheck<T> implements Provider<T> {
   // Marks that no value has been cached yet.
   public static final Object UNINITIALIZED = new Object();
   public volatile Provider<T> delegate;
   public volatile Object cached;

   public static <T> Provider<T> provider(Provider<T> delegate) {
      Preconditions.checkNotNull(delegate);
      if (delegate instanceof DoubleCheck) {
         return delegate;
      }
      DoubleCheck<T> doubleCheck = new DoubleCheck<>();
      doubleCheck.cached = UNINITIALIZED;
      doubleCheck.delegate = delegate;
      return doubleCheck;
   }

   // Double-checked locking: the delegate is asked once, then its result is cached and the delegate released.
   @Override
   public T get() {
      Object local = this.cached;
      Object uninitialized = UNINITIALIZED;
      if (local == uninitialized) {
         Object result;
         synchronized (this) {
            result = this.cached;
            if (result == uninitialized) {
               result = delegate.get();
               Object current = this.cached;
               // If the delegate re-entered this provider and already cached a value, a different
               // result signals a circular dependency and throws. The same object is accepted.
               if (current != uninitialized && current != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                          + current + " & " + result + ". This is likely due to a circular dependency.");
               }
               this.cached = result;
               // Releasing the delegate lets it be collected; later calls never reach it because
               // the cache no longer holds the sentinel.
               delegate = null;
            }
         }
         return (T) result;
      }
      return (T) local;
   }
}
