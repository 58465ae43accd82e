package unnamed;

/** The type a property's getter answers; a value of another type fails the read. */
public final class ReturnType {
   private final ResolvedType type;

   public ReturnType(ResolvedType type) {
      this.type = type;
   }

   public Object convert(Object value) {
      return type.jvmClass().cast(value);
   }
}
