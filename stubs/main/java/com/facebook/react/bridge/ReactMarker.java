// Stand-in for React Native's ReactMarker: the registry of performance-marker listeners.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReactMarker {
   /** Told of each marker that is logged. */
   public interface MarkerListener {
      void logMarker(ReactMarkerConstants name, String tag, int instanceKey);
   }

   private static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

   private ReactMarker() {
   }

   public static void addListener(MarkerListener listener) {
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   /** Tells every listener, in the order they were added, that the marker was reached. */
   public static void logMarker(ReactMarkerConstants name) {
      for (MarkerListener listener : listeners) {
         listener.logMarker(name, null, 0);
      }
   }
}
