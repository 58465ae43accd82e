package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KType;

/** The resolved types known by class. */
public final class TypeLookup {
   private static final Map<Class<?>, ResolvedType> types = new HashMap<>();

   private TypeLookup() {
   }

   public static ResolvedType find(Class<?> type) {
      return types.get(type);
   }

   /** Makes and keeps the class's resolved type, of the given Kotlin type or, if null, the class's own. */
   public static ResolvedType create(Class<?> type, KType kotlinType) {
      ResolvedType resolved = new ResolvedType(
            kotlinType != null ? kotlinType : TypeFactory.create(JvmClassMappingKt.getKotlinClass(type)), TypeFlags.DEFAULT);
      types.put(type, resolved);
      return resolved;
   }
}
