/*
 * Converts one JavaScript argument to its declared type: a converter registered for the type's
 * classifier takes precedence, otherwise a fitting value passes unchanged, else a CodedError is
 * thrown.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClassifier;

/** An argument's type: converts what JavaScript passes, or rejects it as ERR_ARGUMENT. */
public final class ArgType {
   private final ResolvedType type;
   private final Map<KClassifier, Function1> converters;

   public ArgType(ResolvedType type, Map<KClassifier, Function1> converters) {
      this.type = type;
      this.converters = converters;
   }

   public Object convert(Object value) {
      Function1 converter = converters.get(type.type().getClassifier());
      if (converter != null) {
         return converter.invoke(value);
      }
      // A null passes only if the type is marked nullable; a non-null value must be an instance of
      // the type's JVM class.
      if (value == null ? type.type().isMarkedNullable() : type.jvmClass().isInstance(value)) {
         return value;
      }
      throw new CodedError("ERR_ARGUMENT", "expected " + type.type() + ", got " + value, null);
   }
}
