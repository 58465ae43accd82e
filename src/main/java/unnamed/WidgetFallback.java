package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown from branches that no value can reach.
 */
public final class WidgetFallback {
   private WidgetFallback() {
   }

   public static void noMatchingBranch() {
      throw new NoWhenBranchMatchedException();
   }
}
