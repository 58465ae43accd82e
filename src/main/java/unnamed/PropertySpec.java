/*
 * Backs one module property with a getter and a checked return type.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A read-only property JavaScript reads: the getter runs on each read. */
public final class PropertySpec {
   public final String name;
   private final ArgType[] args;
   private final ReturnType returnType;
   private final Function1 getter;

   public PropertySpec(String name, ArgType[] args, ReturnType returnType, Function1 getter) {
      this.name = name;
      this.args = args;
      this.returnType = returnType;
      this.getter = getter;
   }

   public Object get() {
      // The getter gets an array of nulls, one per declared argument; ReturnType's cast throws
      // ClassCastException on a result of another type.
      return returnType.convert(getter.invoke(new Object[args.length]));
   }
}
