package unnamed;

public final class TypeConstants {
   // The type name left out of a substitution
   public static final TypeName EXCLUDED = new TypeName("<excluded>");

   private TypeConstants() {
   }
}
