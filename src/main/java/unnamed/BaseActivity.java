package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactHost;

import pro.trickle.wallet.MainApplication;

/**
 * The app's React activity: starts the application's React host and routes the back key to
 * handleBackPressed.
 */
public class BaseActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ((ReactHost) ((MainApplication) getApplication()).getReactHost().getValue()).start(this);
   }

   @Override
   public void onBackPressed() {
      handleBackPressed();
   }

   /** The default back handling. */
   public void handleBackPressed() {
      super.onBackPressed();
   }
}
