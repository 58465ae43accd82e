package unnamed;

import android.os.Trace;

public final class TraceSections {
   private TraceSections() {
   }

   /** Begins the trace section named prefix, the class's simple name and name; Trace.endSection ends it. */
   public static void begin(String name, String prefix, Class<?> type) {
      Trace.beginSection(prefix + type.getSimpleName() + name);
   }
}
