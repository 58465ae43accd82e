/*
 * Sets up the app process in order: it registers the Inter fonts, picks a feature mode, loads
 * native libraries, applies the matching React Native flag override and starts React. It then
 * fills a shared cache of lifecycle listeners that onConfigurationChanged also uses. A
 * native-library load failure or an unmatched mode ordinal ends onCreate early and skips every
 * later step.
 */
package pro.trickle.wallet

import android.app.Application
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.TypedValue
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import java.io.IOException
import java.util.Locale
import unnamed.ErrorLogger
import unnamed.ExperimentalFlagOverride
import unnamed.FeatureMode
import unnamed.FeatureModeHolder
import unnamed.FontLoader
import unnamed.FontRegistry
import unnamed.LazyInitializer
import unnamed.LifecycleListener
import unnamed.LifecycleListeners
import unnamed.PackageLoader
import unnamed.ReactBootstrap
import unnamed.ReactHostRegistry
import unnamed.ReleaseFlagOverride
import unnamed.UpdatesRegistry
import unnamed.WidgetFallback

class MainApplication : Application() {

  /**
   * The default lazy mode is synchronized, so LazyInitializer runs at most once, on the first read
   * of reactHost's value.
   */
  val reactHost: Lazy<Any> = lazy(LazyInitializer(5, this))

  override fun onCreate() {
    super.onCreate()

    val fontRegistry = FontRegistry.instance
    FontLoader.tempValue
    // A restricted context skips font loading, and a null result from loadFont also leaves that
    // family unregistered, so lookups by "Inter" or "InterDisplay" then find nothing.
    val interTypeface: Typeface? = if (isRestricted) {
      null
    } else {
      FontLoader.loadFont(this, R.font.xml_inter, TypedValue(), 0, null, false, false)
    }
    if (interTypeface != null) {
      fontRegistry.fonts.put("Inter", interTypeface)
    }
    val interDisplayTypeface: Typeface? = if (isRestricted) {
      null
    } else {
      FontLoader.loadFont(this, R.font.xml_inter_display, TypedValue(), 0, null, false, false)
    }
    if (interDisplayTypeface != null) {
      fontRegistry.fonts.put("InterDisplay", interDisplayTypeface)
    }

    // The literal uppercases to "STABLE", and if valueOf throws the fallback is STABLE too, so the
    // mode is STABLE either way.
    val featureMode: FeatureMode = try {
      FeatureMode.valueOf("stable".uppercase(Locale.ROOT))
    } catch (e: IllegalArgumentException) {
      FeatureMode.STABLE
    }
    FeatureModeHolder.mode = featureMode

    // On an IOException the error is reported and onCreate returns, so no flag override, React
    // start, edge-to-edge flag or listener setup happens.
    try {
      SoLoader.init(this, OpenSourceMergedSoMapping)
    } catch (e: IOException) {
      ErrorLogger.report(e)
      return
    }
    // The branches depend on FeatureMode declaration order, so reordering the enum changes which
    // override applies. Any other ordinal stops startup at WidgetFallback.noMatchingBranch().
    when (FeatureModeHolder.mode.ordinal) {
      0 -> ReactNativeFeatureFlagsCxxInterop.override(ReleaseFlagOverride(0))
      1 -> ReactNativeFeatureFlagsCxxInterop.override(ExperimentalFlagOverride(0))
      2 -> ReactNativeFeatureFlagsCxxInterop.override(ExperimentalFlagOverride(1))
      else -> {
        WidgetFallback.noMatchingBranch()
        return
      }
    }
    ReactBootstrap.start()
    setEdgeToEdgeFeatureFlagOn()

    // The list is built from every loaded package only while LifecycleListeners.cached is null and
    // is then stored there. Whichever of onCreate or onConfigurationChanged runs first fills it,
    // and later calls reuse it.
    var listeners: Iterable<LifecycleListener>? = LifecycleListeners.cached
    if (listeners == null) {
      ReactHostRegistry.lazyPackages
      val created = ArrayList<LifecycleListener>()
      for (appPackage in PackageLoader.loadPackages()) {
        created.addAll(appPackage.createApplicationLifecycleListeners(this))
      }
      LifecycleListeners.cached = created
      listeners = created
    }
    // The Espresso lookup repeats for each listener. With an empty list no updates start;
    // otherwise UpdatesRegistry is initialized and started once per listener.
    for (listener in listeners) {
      // Only done when Espresso is on the classpath.
      try {
        Class.forName("androidx.test.espresso.Espresso")
      } catch (e: ClassNotFoundException) {
        continue
      }
      UpdatesRegistry.initialize(listener.context, false)
      UpdatesRegistry.get().start()
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // This fills the cache the same way as onCreate, so a configuration change that arrives first
    // still builds and caches the list.
    var listeners: Iterable<LifecycleListener>? = LifecycleListeners.cached
    if (listeners == null) {
      ReactHostRegistry.lazyPackages
      val created = ArrayList<LifecycleListener>()
      for (appPackage in PackageLoader.loadPackages()) {
        created.addAll(appPackage.createApplicationLifecycleListeners(this))
      }
      LifecycleListeners.cached = created
      listeners = created
    }
    for (listener in listeners) {
      // Nothing is dispatched to the listeners on configuration changes.
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
