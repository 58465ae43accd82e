// Stand-in for SoLoader: prepares the app's native-library directory and loads libraries by name.
package com.facebook.soloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SoLoader {
   private static Object mapping;
   private static final Set<String> loaded = new LinkedHashSet<>();

   private SoLoader() {
   }

   /** Makes the directory the libraries are unpacked to and keeps the library-name mapping. */
   public static void init(Context context, Object mapping) throws IOException {
      File dir = new File(context.getApplicationInfo().dataDir, "lib-main");
      if (!dir.isDirectory() && !dir.mkdirs()) {
         throw new IOException("cannot create " + dir);
      }
      SoLoader.mapping = mapping;
   }

   /** Loads the named library once; init must have run. */
   public static boolean loadLibrary(String name) {
      if (mapping == null) {
         throw new IllegalStateException("SoLoader.init() not yet called");
      }
      return loaded.add(name);
   }

   /** The libraries loaded so far, in load order. */
   public static Set<String> getLoadedLibraries() {
      return loaded;
   }
}
