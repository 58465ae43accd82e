/*
 * Runs MainActivity under Robolectric to check the launch screen, the start-up of the React host
 * and back-key handling at chosen API levels. Flags.active and Flags.pending are static and shared
 * with other tests, so resetFlags sets them before each test. Every launch overwrites
 * Build.VERSION.SDK_INT, and restoreSdk puts the saved value back after each test. launch sets the
 * level before building the activity, so the activity sees it during setup.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import pro.trickle.wallet.MainActivity;
import pro.trickle.wallet.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
   private int sdk;

   @Before
   public void resetFlags() {
      sdk = Build.VERSION.SDK_INT;
      Flags.active = true;
      Flags.pending = false;
   }

   @After
   public void restoreSdk() {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
   }

   private static MainActivity launch(int sdk) {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
      return Robolectric.buildActivity(MainActivity.class).setup().get();
   }

   private static boolean drawHeldBack(MainActivity activity) {
      // dispatchOnPreDraw answers true when a pre-draw listener cancels the current draw, which is
      // how a launch screen that is still held shows up here.
      return activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
   }

   @Test
   public void launchScreenEndsWhenTheReactContentAppears() {
      MainActivity activity = launch(35);
      assertFalse(Flags.active);
      assertFalse(drawHeldBack(activity));
      assertNull(activity.getActionBar());
   }

   @Test
   public void launchScreenStaysWhileTheJavaScriptSideKeepsIt() {
      // Setting pending before launch keeps the launch screen up; clearing active afterwards lets
      // the next frame draw.
      Flags.pending = true;
      MainActivity activity = launch(35);
      assertTrue(drawHeldBack(activity));
      Flags.active = false;
      assertFalse(drawHeldBack(activity));
   }

   @Test
   public void splashHelperFollowsTheApiLevel() {
      assertNotNull(ReflectionHelpers.getField(shadowOf(launch(31)), "splashScreen"));
      // The shadow's splashScreen field is set at API 31 and stays null at 30.
      assertNull(ReflectionHelpers.getField(shadowOf(launch(30)), "splashScreen"));
   }

   @Test
   public void activityStartsTheAppsReactHostOnce() {
      MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
      ViewGroup content = launch(35).findViewById(android.R.id.content);
      Object host = app.getReactHost().getValue();
      assertEquals(1, content.getChildCount());
      // A second activity must reuse the application's React host rather than build another.
      launch(35);
      assertSame(host, app.getReactHost().getValue());
   }

   @Test
   public void backKeyUsesDefaultHandlingFromApi31() {
      MainActivity activity = launch(31);
      activity.onBackPressed();
      assertTrue(activity.isFinishing());
      assertFalse(shadowOf(activity).isTaskMovedToBack());
   }

   @Test
   public void backKeyMovesTheTaskBackUpToApi30() {
      MainActivity root = launch(30);
      // At API 30 the result depends on the task root: the root activity moves its task back, and
      // any other activity finishes.
      shadowOf(root).setIsTaskRoot(true);
      root.onBackPressed();
      assertTrue(shadowOf(root).isTaskMovedToBack());
      assertFalse(root.isFinishing());
      MainActivity other = launch(30);
      shadowOf(other).setIsTaskRoot(false);
      other.onBackPressed();
      assertTrue(other.isFinishing());
   }
}
