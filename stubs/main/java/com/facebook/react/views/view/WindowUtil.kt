// Stand-in for React Native's edge-to-edge feature flag in com.facebook.react.views.view.
package com.facebook.react.views.view

/** True once the app has turned edge-to-edge drawing on. */
var isEdgeToEdgeFeatureFlagOn: Boolean = false
    private set

fun setEdgeToEdgeFeatureFlagOn() {
    isEdgeToEdgeFeatureFlagOn = true
}
