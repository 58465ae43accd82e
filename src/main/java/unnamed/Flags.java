package unnamed;

/**
 * The launch-screen flags: MainActivity's splash reads them and the JavaScript side's calls set
 * them.
 */
public final class Flags {
   // Set when the JavaScript side asks to keep the launch screen after the content appears
   public static boolean pending;
   // While true, the launch screen stays and the content's first draw is held back
   public static boolean active = true;

   private Flags() {
   }
}
