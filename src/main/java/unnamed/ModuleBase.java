package unnamed;

import android.content.Context;

/** A native module the JavaScript side reaches through the spec its definition builds. */
public abstract class ModuleBase {
   // The host's application context, handed over when the host loads the module
   public Context context;

   public abstract ModuleSpec definition();
}
