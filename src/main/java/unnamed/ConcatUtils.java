/*
 * Joins the parts in order with nothing between; a null part appears as null.
 */
package unnamed;

public final class ConcatUtils {
   private ConcatUtils() {
   }

   public static String concat(String... parts) {
      return String.join("", parts);
   }
}
