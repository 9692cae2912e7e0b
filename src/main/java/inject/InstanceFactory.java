/*
 * Provider that returns the instance given at creation on every get. create rejects null with a
 * NullPointerException, while the constructor stores its argument as given.
 */
package inject;

public final class InstanceFactory<T> implements Factory<T> {
   public final T instance;

   public InstanceFactory(T instance) {
      this.instance = instance;
   }

   public static <T> Factory<T> create(T instance) {
      return new InstanceFactory<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
   }

   @Override
   public T get() {
      return instance;
   }
}
