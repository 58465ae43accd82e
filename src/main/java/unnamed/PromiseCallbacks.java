package unnamed;

import kotlin.jvm.functions.Function1;

/** The body of an async function taking a ModulePromise; no definition here takes one. */
public final class PromiseCallbacks implements Function1 {
   public final int mode;

   public PromiseCallbacks(int mode) {
      this.mode = mode;
   }

   @Override
   public Object invoke(Object input) {
      throw new UnsupportedOperationException("promise body " + mode);
   }
}
