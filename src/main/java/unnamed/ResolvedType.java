package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

/** A Kotlin type with its flags (TypeFlags). */
public record ResolvedType(KType type, int flags) {
   public Class<?> jvmClass() {
      return JvmClassMappingKt.getJavaClass((KClass) type.getClassifier());
   }
}
