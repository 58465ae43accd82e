package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds back the view's drawing while the launch screen is active (mode 5), then removes itself.
 */
public final class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final int mode;
   private final View view;

   public ContentPreDrawListener(int mode, View view) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public boolean onPreDraw() {
      if (Flags.active) {
         return false;
      }
      view.getViewTreeObserver().removeOnPreDrawListener(this);
      return true;
   }
}
