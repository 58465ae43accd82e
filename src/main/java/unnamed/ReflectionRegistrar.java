/*
 * Creates the shared INSTANCE and, when the class loads, registers a Factory(1) binding for
 * Registered, nested through at positions 2 to 7.
 */
package unnamed;

public final class ReflectionRegistrar implements Registrar {
   public static final ReflectionRegistrar INSTANCE;

   static {
      INSTANCE = new ReflectionRegistrar();
      Factory factory = new Factory(1);
      Class type = Registered.class;
      TypeRegistry.register(TypeRegistry.bind(type, TypeRegistry.at(TypeRegistry.bind(type, TypeRegistry.at(TypeRegistry.bind(type, TypeRegistry.at(TypeRegistry.bind(type, TypeRegistry.at(TypeRegistry.bind(type, TypeRegistry.at(TypeRegistry.bind(type, TypeRegistry.at(TypeRegistry.bind(type, factory), 2)), 3)), 4)), 5)), 6)), 7)));
   }

   @Override
   public final void accept(Object value, Object target) {
      // accept never returns: a null value ends in NullPointerException from throw null, and any
      // other value ends in ClassCastException.
      if (value == null) {
         Visitor visitor = (Visitor)target;
         throw null;
      }
      throw new ClassCastException();
   }
}
