/*
 * Prints the state MainApplication's start-up left behind: registered fonts, feature mode,
 * feature-flag override, loaded native libraries, the edge-to-edge flag and the cached lifecycle
 * listeners. It then launches MainActivity under Robolectric. While the activity is built, it
 * prints every React marker together with Flags.pending. A pre-draw listener reports whether the
 * first frame got through, judged by Flags.active, the flag SplashScreenCondition answers. That
 * shows whether the launch screen held the frame back.
 */
package pro.trickle.wallet;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExperimentalFlagOverride;
import unnamed.FeatureModeHolder;
import unnamed.Flags;
import unnamed.FontRegistry;
import unnamed.LifecycleListeners;
import unnamed.ReleaseFlagOverride;

/** The launch part of the start: prints what start-up registered, then launches MainActivity. */
public final class LaunchStart {
   private LaunchStart() {
   }

   /** Call from a Robolectric test method (NATIVE graphics); MainApplication.onCreate has run. */
   public static void launch(PrintStream out) {
      out.println("Start-up (MainApplication.onCreate):");
      FontRegistry.instance.fonts.forEach((family, typeface) ->
            out.println("  font " + family + " registered (weight " + typeface.getWeight() + ")"));
      out.println("  feature mode: " + FeatureModeHolder.mode);
      Object override = ReactNativeFeatureFlagsCxxInterop.getOverride();
      out.println("  feature-flag override: " + (override instanceof ReleaseFlagOverride
            ? "ReleaseFlagOverride(" + ((ReleaseFlagOverride) override).variant + ")"
            : "ExperimentalFlagOverride(" + ((ExperimentalFlagOverride) override).variant + ")"));
      out.println("  SoLoader initialised, native libraries loaded: " + SoLoader.getLoadedLibraries()
            + ", edge-to-edge: " + WindowUtilKt.isEdgeToEdgeFeatureFlagOn());
      out.println("  application lifecycle listeners cached: " + LifecycleListeners.cached.size());

      out.println("Launch (MainActivity, API " + Build.VERSION.SDK_INT + "):");
      // Registered before the activity is built, so markers fired while it is created and set up
      // are printed, each with the value Flags.pending has at that moment.
      ReactMarker.addListener((name, tag, key) ->
            out.println("  marker " + name + " (Flags.pending=" + Flags.pending + ")"));
      // Each frame's pre-draw after the app's own listeners tells whether the frame was drawn
      boolean[] ended = {false};
      Application app = RuntimeEnvironment.getApplication();
      // These callbacks must be registered before buildActivity below. onActivityPostCreated runs
      // after the activity's onCreate, so this listener is added after any pre-draw listener the
      // activity installed while it was created.
      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         @Override
         public void onActivityPostCreated(Activity activity, Bundle state) {
            activity.findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(() -> {
               // Once a frame is reported drawn, later frames print nothing. Until then, every
               // pre-draw pass prints one held-back line.
               if (!ended[0]) {
                  ended[0] = !Flags.active;
                  out.println("  first frame: " + (ended[0] ? "drawn, the launch screen ended"
                        : "held back, the launch screen stays"));
               }
               // Returning true never cancels a draw, so only the listeners the app added decide
               // whether a frame is held back.
               return true;
            });
         }

         // The remaining callbacks are required by the interface and do nothing here.
         public void onActivityCreated(Activity activity, Bundle state) { }
         public void onActivityStarted(Activity activity) { }
         public void onActivityResumed(Activity activity) { }
         public void onActivityPaused(Activity activity) { }
         public void onActivityStopped(Activity activity) { }
         public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
         public void onActivityDestroyed(Activity activity) { }
      });
      // setup() takes the activity through create, start, resume and visible before the checks
      // below run.
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      ViewGroup content = activity.findViewById(android.R.id.content);
      // Exactly one child under the content view is read as the React root view being in place.
      // Flags.active at this point tells whether the launch screen is still held.
      out.println("  React root view in place: " + (content.getChildCount() == 1)
            + ", launch screen " + (Flags.active ? "still on screen" : "ended"));
   }
}
