/*
 * Starts the main screen by installing a splash screen helper chosen by API level, registering a
 * React marker listener and a pre-draw listener, and setting the splash keep-on-screen condition
 * before base creation runs. Back presses try to send the task to the back up to API 30.
 */
package pro.trickle.wallet

import android.os.Build
import android.os.Bundle
import android.view.View
import com.facebook.react.bridge.ReactMarker
import unnamed.BaseActivity
import unnamed.ContentPreDrawListener
import unnamed.Flags
import unnamed.SplashScreenCondition
import unnamed.SplashScreenHelper
import unnamed.SplashScreenHelperApi31

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Flags.enabled
        val splashScreen: SplashScreenHelper = if (Build.VERSION.SDK_INT >= 31) {
            SplashScreenHelperApi31(this)
        } else {
            SplashScreenHelper(this)
        }
        // The splash and its listeners are set up before super.onCreate, so they exist before the
        // base activity builds its content.
        splashScreen.install()
        ReactMarker.addListener(Flags.contentAppearedListener)
        val content: View = findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(ContentPreDrawListener(5, content))
        splashScreen.setKeepOnScreenCondition(SplashScreenCondition(26))
        // Passing null means the base class never receives saved state, even when
        // savedInstanceState is non-null.
        super.onCreate(null)
    }

    override fun handleBackPressed() {
        // Up to API 30, try to move the task to the back first.
        if (Build.VERSION.SDK_INT <= 30) {
            // With false, moveTaskToBack only succeeds for the task's root activity, and when it
            // returns false the default back handling runs instead.
            if (!moveTaskToBack(false)) {
                super.handleBackPressed()
            }
            return
        }

        super.handleBackPressed()
    }
}
