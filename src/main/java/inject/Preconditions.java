/*
 * Static argument checks for the injection classes. The checkNotNull methods return their argument
 * so they can wrap an expression. checkBuilderRequirement only throws, using IllegalStateException
 * with the class's canonical name.
 */
package inject;

public final class Preconditions {
   public static <T> void checkBuilderRequirement(T module, Class<T> clazz) {
      if (module == null) {
         throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
      }
   }

   public static <T> T checkNotNull(T reference) {
      // Throws NullPointerException when the reference is null.
      reference.getClass();
      return reference;
   }

   /**
    * The message attributes the null to a non-nullable provides method.
    */
   public static <T> T checkNotNullFromProvides(T reference) {
      if (reference == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return reference;
   }

   public static <T> T checkNotNull(T reference, String errorMessage) {
      if (reference == null) {
         throw new NullPointerException(errorMessage);
      }
      return reference;
   }
}
