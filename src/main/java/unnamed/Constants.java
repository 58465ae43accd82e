/*
 * Holds one shared default Element, created once when the class loads.
 */
package unnamed;

public final class Constants {
   public static final Element DEFAULT = new Element();

   private Constants() {
   }
}
