package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Type bindings: a type bound around an inner value (a factory or another binding), at a position
 * (0 when none is given), and the bindings registered per type.
 */
public final class TypeRegistry {
   private static final Map<Class, Binding> REGISTERED = new ConcurrentHashMap<>();

   private TypeRegistry() {
   }

   public record Binding(Class type, Object inner, int position) {
   }

   public static Binding bind(Class type, Object inner) {
      return new Binding(type, inner, 0);
   }

   public static Binding at(Binding binding, int position) {
      return new Binding(binding.type(), binding.inner(), position);
   }

   public static void register(Binding binding) {
      REGISTERED.put(binding.type(), binding);
   }

   /** The binding last registered for the type, or null. */
   public static Binding find(Class type) {
      return REGISTERED.get(type);
   }
}
