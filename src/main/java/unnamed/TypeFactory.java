package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

public final class TypeFactory {
   private TypeFactory() {
   }

   /** The non-null type of a class without type arguments. */
   public static KType create(KClassifier classifier) {
      return Reflection.typeOf(JvmClassMappingKt.getJavaClass((KClass) classifier));
   }
}
