package unnamed;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

/**
 * The launch screen from API 31: the platform's splash screen, which stays until the content
 * first draws and is then removed without an exit animation.
 */
public final class SplashScreenHelperApi31 extends SplashScreenHelper {
   public SplashScreen splashScreen;

   public SplashScreenHelperApi31(Activity activity) {
      super(activity);
   }

   @Override
   public void install() {
      splashScreen = activity.getSplashScreen();
      splashScreen.setOnExitAnimationListener(SplashScreenView::remove);
   }
}
