package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.reflect.KClass;

/** Argument types already made, by class and nullability. */
public final class ArgTypeCache {
   public static final Map<Pair<KClass<?>, Boolean>, ArgType> cache = new HashMap<>();

   private ArgTypeCache() {
   }
}
