package unnamed;

import kotlin.jvm.functions.Function1;

/** A function JavaScript calls: each argument goes through its ArgType before the body runs. */
public class AsyncFunctionSpec {
   public final String name;
   private final ArgType[] args;
   private final Function1 body;
   // The kind of body, as the definition gives it
   public final int kind;

   public AsyncFunctionSpec(String name, ArgType[] args, Function1 body, int kind) {
      this.name = name;
      this.args = args;
      this.body = body;
      this.kind = kind;
   }

   /** Runs the body with the converted arguments; a missing argument converts as null. */
   public Object call(Object... values) {
      Object[] converted = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
         converted[i] = args[i].convert(i < values.length ? values[i] : null);
      }
      return body.invoke(converted);
   }
}
