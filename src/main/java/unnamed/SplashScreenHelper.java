package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * The launch screen below API 31: the theme's window background, on screen until the content
 * first draws. A keep-on-screen condition holds that draw back.
 */
public class SplashScreenHelper implements ViewTreeObserver.OnPreDrawListener {
   protected final Activity activity;
   private SplashScreenCondition condition;

   public SplashScreenHelper(Activity activity) {
      this.activity = activity;
   }

   /** Called before the content is set; the window background already shows the launch screen. */
   public void install() {
   }

   public void setKeepOnScreenCondition(SplashScreenCondition condition) {
      this.condition = condition;
      activity.findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(this);
   }

   @Override
   public boolean onPreDraw() {
      if (condition.shouldKeepOnScreen()) {
         return false;
      }
      activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnPreDrawListener(this);
      return true;
   }
}
