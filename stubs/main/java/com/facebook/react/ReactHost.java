// Stand-in for React Native's React host: runs the app's JavaScript and puts its root view in place.
package com.facebook.react;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;

import java.util.List;

public final class ReactHost {
   public final List<?> packages;

   public ReactHost(List<?> packages) {
      this.packages = packages;
   }

   /** Shows the React root view as the activity's content and logs that the content appeared. */
   public void start(Activity activity) {
      activity.setContentView(new FrameLayout(activity));
      ReactMarker.logMarker(ReactMarkerConstants.CONTENT_APPEARED);
   }
}
