/*
 * SwitchingModuleCallback picks its behaviour from the integer given to its constructor, and each
 * test calls a mode and checks its effect. Modes 3 to 5 write the static launch-screen Flags, so
 * resetFlags restores them after every test. Modes 11 and 12 write into the store that
 * UpdatesRegistry holds.
 */
package unnamed;

import static org.junit.Assert.*;

import expo.modules.updates.UpdatesModule;
import expo.modules.updates.reloadscreen.ReloadScreenOptions;

import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;

public class SwitchingModuleCallbackTest {
   private static Object call(int mode, Object... args) {
      return new SwitchingModuleCallback(mode).invoke(args);
   }

   @After
   public void resetFlags() {
      Flags.pending = false;
      Flags.active = true;
   }

   @Test
   public void launchScreenCallsSetFlags() {
      call(3);
      assertTrue(Flags.pending);
      // Mode 3 sets pending, while 4 and 5 both clear active; active is set again before mode 5 so
      // that its effect can be seen.
      call(4);
      assertFalse(Flags.active);
      Flags.active = true;
      call(5);
      assertFalse(Flags.active);
   }

   @Test
   public void updatesOverridesAreStored() {
      UpdatesOverrideStore store = UpdatesRegistry.getStore();
      Map<String, String> headers = Map.of("channel", "beta");
      call(11, new UpdatesModule.UpdatesConfigurationOverrideParam("https://u.example/api", headers));
      assertEquals(new UpdatesConfigurationOverride("https://u.example/api", headers), store.getConfigurationOverride());
      // A null parameter clears the stored configuration override.
      call(11, (Object) null);
      assertNull(store.getConfigurationOverride());
      Map<String, String> overrides = Map.of("runtimeVersion", "2");
      call(12, overrides);
      // The overrides map is kept as the same instance.
      assertSame(overrides, store.getOverrides());
   }

   @Test
   public void remainingModes() {
      Result result = new Result();
      assertSame(result, new SwitchingModuleCallback(0).invoke(result));
      assertSame(result, new SwitchingModuleCallback(1).invoke(result));
      Builder builder = new Builder();
      new SwitchingModuleCallback(2).invoke(builder);
      assertArrayEquals(new Element[]{Constants.DEFAULT, Constants.DEFAULT}, builder.entries.get("java/util/Spliterator"));
      SwitchingModuleCallback mode8 = new SwitchingModuleCallback(8);
      // Mode 8 answers false for TypeConstants.EXCLUDED and true for another type name, and it
      // rejects null with IllegalArgumentException.
      assertEquals(false, mode8.invoke(TypeConstants.EXCLUDED));
      assertEquals(true, mode8.invoke(new TypeName("kotlin.String")));
      assertThrows(IllegalArgumentException.class, () -> mode8.invoke(null));
      assertSame(Unit.INSTANCE, call(9, new ReloadScreenOptions()));
      assertSame(Unit.INSTANCE, call(10));
   }
}
