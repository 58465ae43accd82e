package unnamed;

/**
 * The launch screen's keep-on-screen condition (mode 26): kept while the launch flags are active.
 */
public final class SplashScreenCondition {
   public final int mode;

   public SplashScreenCondition(int mode) {
      this.mode = mode;
   }

   public boolean shouldKeepOnScreen() {
      return Flags.active;
   }
}
