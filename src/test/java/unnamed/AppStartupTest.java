/*
 * Checks MainApplication's start-up under Robolectric. onCreate must register the Inter fonts, set
 * the stable feature mode and a release flag override, load appmodules, turn on edge-to-edge and
 * cache one lifecycle listener. A SoLoader failure must be logged and stop the remaining steps. A
 * configuration change must rebuild a cleared listener cache, and the manifest must send widget
 * links and the launcher intent to MainActivity.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pro.trickle.wallet.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {
   private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

   @Test
   public void startUpRegistersFontsModeOverrideAndListeners() {
      assertNotNull(FontRegistry.instance.fonts.get("Inter"));
      assertNotNull(FontRegistry.instance.fonts.get("InterDisplay"));
      assertEquals(FeatureMode.STABLE, FeatureModeHolder.mode);
      assertTrue(ReactNativeFeatureFlagsCxxInterop.getOverride() instanceof ReleaseFlagOverride);
      assertTrue(SoLoader.getLoadedLibraries().contains("appmodules"));
      assertTrue(WindowUtilKt.isEdgeToEdgeFeatureFlagOn());
      assertEquals(1, LifecycleListeners.cached.size());
   }

   @Test
   public void soLoaderFailureIsReportedAndSkipsTheRest() throws Exception {
      // Replacing lib-main in the data directory with a plain file makes SoLoader fail when
      // onCreate runs again.
      File libs = new File(app.getApplicationInfo().dataDir, "lib-main");
      libs.delete();
      assertTrue(libs.createNewFile());
      // The override and the cache are cleared first, so if they are still null afterwards,
      // onCreate stopped before setting them.
      ReactNativeFeatureFlagsCxxInterop.override(null);
      LifecycleListeners.cached = null;
      app.onCreate();
      assertEquals(Log.ERROR, ShadowLog.getLogsForTag(ErrorLogger.TAG).get(0).type);
      assertNull(ReactNativeFeatureFlagsCxxInterop.getOverride());
      assertNull(LifecycleListeners.cached);
   }

   @Test
   public void configurationChangeBuildsTheMissingListenerCache() {
      LifecycleListeners.cached = null;
      app.onConfigurationChanged(new Configuration());
      assertSame(app, LifecycleListeners.cached.get(0).context);
   }

   @Test
   public void manifestRoutesLaunchAndWidgetLinksToMainActivity() {
      String main = "pro.trickle.wallet.MainActivity";
      // getSavedIntent unwraps the PendingIntent to the Intent it would start.
      Intent link = shadowOf(WidgetUpdater.createLaunchIntent(1, app, "send")).getSavedIntent();
      assertEquals(Uri.parse("trickle://send"), link.getData());
      assertEquals(main, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
      assertEquals(main, app.getPackageManager()
            .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
   }
}
