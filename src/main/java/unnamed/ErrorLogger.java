package unnamed;

import android.util.Log;

/**
 * Reports errors the app recovers from to the system log.
 */
public final class ErrorLogger {
   public static final String TAG = "Trickle";

   private ErrorLogger() {
   }

   public static void report(Throwable error) {
      Log.e(TAG, String.valueOf(error.getMessage()), error);
   }
}
