/*
 * Runs the whole app start in one Robolectric test. LaunchStart launches MainActivity, AttestStart
 * exercises the attestation module, and the widget data JSON is written into the tw_widget
 * preferences. Each provider in WidgetUpdater.widgetTypes is then placed through
 * ShadowAppWidgetManager at the size its appwidget-provider XML declares, and
 * WidgetUpdater.updateAllWidgets renders them. Every rendered bitmap is saved as a PNG under
 * target/widgets, and each clickable id is clicked to print what it starts. The data has to be
 * stored and the widgets placed before updateAllWidgets runs.
 */
package unnamed;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pro.trickle.wallet.LaunchStart;
import pro.trickle.wallet.R;

/**
 * The app's start under Robolectric: does the launcher's and the JavaScript side's part, then lets
 * the app launch and render its widgets. Run with `mvn -q test -Dtest=AppStart [-Ddata=FILE.json]`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi", shadows = ShadowMediaDrm.class)
public class AppStart {
   /**
    * The ids the click loop tries on every widget. An id a layout lacks gives null from
    * findViewById and is skipped.
    */
   private static final int[] CLICK_IDS = {android.R.id.background, R.id.tw_r0, R.id.tw_r1, R.id.tw_r2,
      R.id.tw_a0, R.id.tw_a1, R.id.tw_a2, R.id.tw_a3};

   @Test
   public void start() throws Exception {
      // Launches MainActivity and prints the start-up state before anything else here touches the
      // app.
      LaunchStart.launch(System.out);
      Application app = RuntimeEnvironment.getApplication();
      // Its widevineId read depends on the ShadowMediaDrm listed in this class's @Config.
      AttestStart.run(app, System.out);
      // The JavaScript side's part: store the widget data.
      String path = System.getProperty("data", "src/start/sample-widget-data.json");
      // The file is read whole and decoded as UTF-8. A missing path fails the test with an
      // IOException.
      String json = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
      // commit writes synchronously, unlike apply, so the data is stored before any widget
      // renders.
      app.getSharedPreferences("tw_widget", 0).edit().putString("data", json).commit();
      System.out.println("Widget data from " + path);

      // The launcher's part: place each widget at its provider's size, the balance widget twice.
      AppWidgetManager manager = AppWidgetManager.getInstance(app);
      // The shadow acts as the launcher: it creates widget ids and keeps each widget's view for
      // getViewFor below.
      ShadowAppWidgetManager launcher = Shadows.shadowOf(manager);
      // Each entry is a Pair of provider class and WidgetType.
      for (Object item : WidgetUpdater.widgetTypes) {
         Pair pair = (Pair) item;
         Class provider = (Class) pair.getFirst();
         int[] size = providerSize(app, provider);
         place(manager, launcher, provider, size[0], size[1]);
         // The balance widget gets a second placement at 338 by 354 dp, so it renders at two
         // sizes.
         if (pair.getSecond() == WidgetType.BALANCE) {
            place(manager, launcher, provider, 338, 354);
         }
      }

      // The app renders every placed widget.
      WidgetUpdater.updateAllWidgets(new ReactApplicationContext(app));

      // Created relative to the working directory. PNGs with the same names from an earlier run
      // are overwritten.
      File dir = new File("target/widgets");
      dir.mkdirs();
      for (Object item : WidgetUpdater.widgetTypes) {
         Pair pair = (Pair) item;
         // Ids come back per provider, so the balance provider yields both of its placements here.
         for (int id : manager.getAppWidgetIds(new ComponentName(app, (Class) pair.getFirst()))) {
            Bundle options = manager.getAppWidgetOptions(id);
            // The name joins the lowercased type with the placed width and height; a BALANCE
            // widget placed at 338 by 354 becomes balance-338x354.
            String name = pair.getSecond().toString().toLowerCase() + "-" + options.getInt("appWidgetMinWidth")
               + "x" + options.getInt("appWidgetMaxHeight");
            View view = launcher.getViewFor(id);
            // The widget is read back as the bitmap in its tw_img ImageView. The casts fail if
            // that view holds anything other than a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.tw_img)).getDrawable()).getBitmap();
            File png = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
               // PNG is lossless, so the quality argument 100 does not change the output.
               bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(name + ": " + bitmap.getWidth() + "x" + bitmap.getHeight() + " px -> " + png);
            // Each click is checked for a started activity straight away, because
            // getNextStartedActivity consumes the intent it returns. performClick answers false
            // when no listener ran, and such ids print nothing.
            for (int clickId : CLICK_IDS) {
               View target = view.findViewById(clickId);
               if (target != null && target.performClick()) {
                  Intent started = Shadows.shadowOf(app).getNextStartedActivity();
                  // A started intent without data counts as the plain app launch; no started
                  // intent prints "nothing".
                  System.out.println("  click " + app.getResources().getResourceEntryName(clickId) + " -> "
                     + (started == null ? "nothing" : started.getDataString() != null ? started.getDataString() : "app launch"));
               }
            }
         }
      }
   }

   /**
    * Creates a widget for the provider with the tw_widget_image layout and stores the dp size in
    * its options. These are the two option values later read back for the file name.
    */
   private static void place(AppWidgetManager manager, ShadowAppWidgetManager launcher, Class provider, int widthDp, int heightDp) {
      int id = launcher.createWidget((Class<? extends AppWidgetProvider>) provider, R.layout.tw_widget_image);
      Bundle options = new Bundle();
      options.putInt("appWidgetMinWidth", widthDp);
      options.putInt("appWidgetMaxHeight", heightDp);
      manager.updateAppWidgetOptions(id, options);
   }

   // minWidth and minHeight, in dp, of the provider's appwidget-provider XML named in the manifest
   private static int[] providerSize(Application app, Class provider) throws Exception {
      // The receiver's meta-data names the provider XML resource. getInt answers 0 when that entry
      // is absent, and getXml then finds no such resource.
      int xml = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
         .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
      XmlResourceParser parser = app.getResources().getXml(xml);
      // Advances to the first start tag, the provider element, so the attribute set below reads
      // that element's attributes.
      while (parser.next() != XmlResourceParser.START_TAG) {
      }
      AttributeSet attrs = Xml.asAttributeSet(parser);
      // Reading through obtainStyledAttributes resolves the dimension units. Index 0 is minWidth
      // and index 1 is minHeight, following the order of the array.
      TypedArray a = app.obtainStyledAttributes(attrs, new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
      float density = app.getResources().getDisplayMetrics().density;
      // getDimension answers pixels, so dividing by density gives dp again. At xxhdpi the density
      // is 3, so a 110dp minWidth reads as 330 px and rounds back to 110. A missing attribute
      // gives 0.
      int[] size = {Math.round(a.getDimension(0, 0) / density), Math.round(a.getDimension(1, 0) / density)};
      // Recycling must come after both reads, since the array cannot be used afterwards.
      a.recycle();
      return size;
   }
}
