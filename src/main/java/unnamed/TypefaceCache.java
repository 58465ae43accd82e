package unnamed;

import java.util.HashMap;

/**
 * Typefaces by font resource name, kept for the life of the process.
 */
public final class TypefaceCache {
   public static final HashMap typefaces = new HashMap();

   private TypefaceCache() {
   }
}
