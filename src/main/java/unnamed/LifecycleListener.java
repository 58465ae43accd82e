package unnamed;

import android.content.Context;

/**
 * An application lifecycle listener a package creates, with the context it was created for.
 */
public final class LifecycleListener {
   public final Context context;

   public LifecycleListener(Context context) {
      this.context = context;
   }
}
