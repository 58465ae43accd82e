package unnamed;

import android.content.Context;

import com.facebook.react.ReactHost;

import kotlin.jvm.functions.Function0;

/**
 * Builds the application's React host (mode 5) from the app's packages.
 */
public final class LazyInitializer implements Function0<Object> {
   public final int mode;

   /** app is the application the host serves; the host itself needs only the packages. */
   public LazyInitializer(int mode, Context app) {
      this.mode = mode;
   }

   @Override
   public Object invoke() {
      return new ReactHost(ReactHostRegistry.lazyPackages.getValue());
   }
}
