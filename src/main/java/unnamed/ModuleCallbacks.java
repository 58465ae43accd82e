package unnamed;

import android.provider.Settings;

import kotlin.jvm.functions.Function1;

/** Callbacks bound to a module; mode 7, the only one used, answers the device's ANDROID_ID. */
public final class ModuleCallbacks implements Function1 {
   public final int mode;
   private final ModuleBase module;

   public ModuleCallbacks(int mode, ModuleBase module) {
      this.mode = mode;
      this.module = module;
   }

   @Override
   public Object invoke(Object input) {
      return Settings.Secure.getString(module.context.getContentResolver(), Settings.Secure.ANDROID_ID);
   }
}
