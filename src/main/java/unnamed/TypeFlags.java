/*
 * Holds the flag value a resolved type gets when none apply.
 */
package unnamed;

public final class TypeFlags {
   // No flags
   public static final int DEFAULT = 0;

   private TypeFlags() {
   }
}
