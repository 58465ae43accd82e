package unnamed;

import kotlin.jvm.functions.Function1;

/** An AsyncFunctionSpec whose result has a primitive or String type, named by returnKind. */
public final class TypedAsyncFunctionSpec extends AsyncFunctionSpec {
   // Taken as the definition gives it
   public final boolean flag;

   public TypedAsyncFunctionSpec(String name, ArgType[] args, Function1 body, boolean flag, int returnKind) {
      super(name, args, body, returnKind);
      this.flag = flag;
   }
}
