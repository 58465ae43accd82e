/*
 * Wraps a Kotlin type as a ResolvedType with the default TypeFlags.
 */
package unnamed;

import kotlin.reflect.KType;

public final class ResolvedTypes {
   private ResolvedTypes() {
   }

   public static ResolvedType from(KType type) {
      return new ResolvedType(type, TypeFlags.DEFAULT);
   }
}
