package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Return types already made, by class. */
public final class ReturnTypeCache {
   public static final Map<Class<?>, ReturnType> cache = new HashMap<>();

   private ReturnTypeCache() {
   }
}
