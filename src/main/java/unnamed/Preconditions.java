package unnamed;

public final class Preconditions {
   private Preconditions() {
   }

   /** Reports a null passed for a parameter that must not be null. */
   public static void reportNullArgument(String message) {
      throw new IllegalArgumentException(message);
   }
}
