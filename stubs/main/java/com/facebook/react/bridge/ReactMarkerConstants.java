// Stand-in for React Native's ReactMarkerConstants: the markers React Native logs.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
   CONTENT_APPEARED
}
