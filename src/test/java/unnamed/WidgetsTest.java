/*
 * Places each of six widget providers through Robolectric's app-widget shadow and checks the
 * bitmap drawn into its image view and the links its views open. place stores the widget data as
 * JSON in the shared preferences the widgets read and then creates the widget. Given a width,
 * place also sends resize options, as a launcher would, and bitmap pulls the drawn image out of
 * the view. Pixels are checked by colour predicates and run counts rather than exact images.
 * sameAs compares two renderings where only equality matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pro.trickle.droid.ActionsWidget;
import pro.trickle.droid.BalanceWidget;
import pro.trickle.droid.EarnWidget;
import pro.trickle.droid.PremiumWidget;
import pro.trickle.droid.RatesWidget;
import pro.trickle.droid.UnstakeWidget;
import pro.trickle.wallet.R;

/** The six widgets, rendered as the launcher places them (density 1: one content unit a pixel). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
   static final long DAY = 86_400_000L;
   final Application app = RuntimeEnvironment.getApplication();
   final AppWidgetManager manager = AppWidgetManager.getInstance(app);
   final ShadowAppWidgetManager launcher = Shadows.shadowOf(manager);

   View place(Class<? extends AppWidgetProvider> provider, String json, int widthDp, int heightDp) {
      // commit writes synchronously, so the data is stored before the widget is created and drawn.
      app.getSharedPreferences("tw_widget", 0).edit().putString("data", json).commit();
      int id = launcher.createWidget(provider, R.layout.tw_widget_image);
      if (widthDp > 0) {
         // what the launcher sends when it resizes the widget
         Bundle options = new Bundle();
         options.putInt("appWidgetMinWidth", widthDp);
         options.putInt("appWidgetMaxHeight", heightDp);
         manager.updateAppWidgetOptions(id, options);
         // The provider is called with the same options so that it redraws at the new size.
         launcher.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, manager, id, options);
      }
      return launcher.getViewFor(id);
   }

   static Bitmap bitmap(View view) {
      return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.tw_img)).getDrawable()).getBitmap();
   }

   String click(View view, int id) {
      assertTrue(view.findViewById(id).performClick());
      Intent started = Shadows.shadowOf(app).getNextStartedActivity();
      // A started activity without a data URI is the plain app launch, reported as launch.
      return started.getDataString() != null ? started.getDataString() : "launch";
   }

   static int count(Bitmap b, IntPredicate colour) {
      int n = 0;
      for (int y = 0; y < b.getHeight(); y++) {
         for (int x = 0; x < b.getWidth(); x++) {
            if (colour.test(b.getPixel(x, y))) n++;
         }
      }
      return n;
   }

   static boolean bright(int c) {
      // True when the red channel exceeds 200 of 255.
      return (c >> 16 & 0xFF) > 200;
   }

   // filled segments of the 30-segment bar whose row is y
   static int filledSegments(Bitmap b, int y) {
      // Counts each place where a bright pixel follows a dark one, 16 pixels in from each side, so
      // each filled segment counts once.
      int runs = 0;
      for (int x = 16; x < b.getWidth() - 16; x++) {
         if (bright(b.getPixel(x, y)) && !bright(b.getPixel(x - 1, y))) runs++;
      }
      return runs;
   }

   /**
    * GREEN needs the green channel more than 60 above red; the other predicates bound the red,
    * green and blue channels by fixed limits.
    */
   static final IntPredicate GREEN = c -> (c >> 8 & 0xFF) - (c >> 16 & 0xFF) > 60;
   static final IntPredicate ORANGE = c -> (c >> 16 & 0xFF) > 230 && (c & 0xFF) < 80;
   static final IntPredicate BLUE = c -> (c & 0xFF) > 230 && (c >> 16 & 0xFF) < 120;
   static final IntPredicate PURPLE = c -> (c & 0xFF) > 230 && (c >> 8 & 0xFF) < 160 && (c >> 16 & 0xFF) > 150;

   static String balance(long at) {
      // Balance data with a 12 USD change stamped at the given time, a three-point series and one
      // AXM allocation row.
      return "{\"bal\":{\"usd\":1234.5,\"chgUsd\":12,\"chgPct\":0.01,\"at\":" + at
         + ",\"series\":[1,3,2]},\"alloc\":[{\"sym\":\"AXM\",\"pct\":0.6}]}";
   }

   @Test
   public void balanceShowsTheDayChangeOnlyForFreshData() {
      View fresh = place(BalanceWidget.class, balance(System.currentTimeMillis()), 338, 158);
      assertEquals(338, bitmap(fresh).getWidth());
      assertTrue(count(bitmap(fresh), GREEN) > 0);
      assertEquals("launch", click(fresh, android.R.id.background));
      // Two days old, the same data draws no green, so the day change is left out.
      assertEquals(0, count(bitmap(place(BalanceWidget.class, balance(System.currentTimeMillis() - 2 * DAY), 338, 158)), GREEN));
   }

   @Test
   public void balanceIsTallFromFourFifthsOfItsWidth() {
      // the tall layout adds the allocation rows, whose AXM icon is orange
      Bitmap tall = bitmap(place(BalanceWidget.class, balance(0), 338, 271));
      assertEquals(271, tall.getHeight());
      assertTrue(count(tall, ORANGE) > 0);
      assertEquals(0, count(bitmap(place(BalanceWidget.class, balance(0), 338, 270)), ORANGE));
   }

   @Test
   public void emptyStateShowsTheLogoAndNote() {
      // Unparsable JSON and an empty token list both fall back to the blue empty state.
      assertTrue(count(bitmap(place(BalanceWidget.class, "not json", 0, 0)), BLUE) > 0);
      assertTrue(count(bitmap(place(RatesWidget.class, "{\"tokens\":[]}", 0, 0)), BLUE) > 0);
   }

   @Test
   public void premiumShowsDaysLeftOnItsBarOrNotActive() {
      long now = System.currentTimeMillis();
      // 5.5 days left rounds up to 6 of the 30 segments; 90 days fills only the 30 there are.
      View active = place(PremiumWidget.class, "{\"prem\":{\"until\":" + (now + 5 * DAY + DAY / 2) + "}}", 0, 0);
      assertEquals(6, filledSegments(bitmap(active), 114));
      assertTrue(count(bitmap(active), PURPLE) > 0);
      assertEquals("trickle://premium", click(active, android.R.id.background));
      assertEquals(30, filledSegments(bitmap(place(PremiumWidget.class, "{\"prem\":{\"until\":" + (now + 90 * DAY) + "}}", 0, 0)), 114));
      // a few seconds left still count as one day; an expired plan is not active: no bar
      assertEquals(1, filledSegments(bitmap(place(PremiumWidget.class, "{\"prem\":{\"until\":" + (now + 60_000) + "}}", 0, 0)), 114));
      assertEquals(0, filledSegments(bitmap(place(PremiumWidget.class, "{\"prem\":{\"until\":" + (now - 1000) + "}}", 0, 0)), 114));
   }

   @Test
   public void earnClaimButtonIsBrightFromOneCent() {
      View earn = place(EarnWidget.class, "{\"earn\":{\"usd\":0.01,\"days\":[{\"usd\":1},{\"usd\":2}]}}", 0, 0);
      // Pixel (20, 132) lies on the claim button: it is bright at 0.01 USD and dark at 0.009.
      assertTrue(bright(bitmap(earn).getPixel(20, 132)));
      assertEquals("trickle://pool", click(earn, android.R.id.background));
      assertFalse(bright(bitmap(place(EarnWidget.class, "{\"earn\":{\"usd\":0.009}}", 0, 0)).getPixel(20, 132)));
   }

   @Test
   public void unstakeShowsTheNearestPendingUnbonding() {
      long now = System.currentTimeMillis();
      // The past unbonding is ignored, and the nearest future one, 12.5 days out, is shown rather
      // than the one 40 days out.
      View unstake = place(UnstakeWidget.class, "{\"unbond\":[{\"done\":" + (now - DAY) + ",\"axm\":1},{\"done\":"
         + (now + 40 * DAY) + ",\"axm\":2},{\"done\":" + (now + 12 * DAY + DAY / 2) + ",\"axm\":150}]}", 0, 0);
      // 13 days left of 30: 17 segments elapsed
      assertEquals(17, filledSegments(bitmap(unstake), 99));
      assertEquals("trickle://stake", click(unstake, android.R.id.background));
      // only past unbondings: the same "nothing unstaking" note as none at all
      Bitmap none = bitmap(place(UnstakeWidget.class, "{}", 0, 0));
      assertTrue(none.sameAs(bitmap(place(UnstakeWidget.class, "{\"unbond\":[{\"done\":" + (now - DAY) + "}]}", 0, 0))));
      assertFalse(none.sameAs(bitmap(unstake)));
   }

   @Test
   public void ratesLinkUpToThreeRowsAndRoundToFourDigits() {
      View rates = place(RatesWidget.class, "{\"tokens\":[{\"sym\":\"AXM\"},{\"id\":\"eth\",\"sym\":\"ETH\"},"
         + "{\"sym\":\"BTC\"},{\"id\":\"sol\"}]}", 0, 0);
      // AXM without an id still links to its token page, ETH links by its id, and BTC without an
      // id opens the app itself.
      assertEquals("trickle://token/uaxm", click(rates, R.id.tw_r0));
      assertEquals("trickle://token/eth", click(rates, R.id.tw_r1));
      assertEquals("launch", click(rates, R.id.tw_r2));
      Bitmap rounded = bitmap(place(RatesWidget.class, "{\"tokens\":[{\"sym\":\"B\",\"usd\":1234.567}]}", 0, 0));
      // 1234.567 draws the same as 1235 and differs from 1234, so the price is rounded, not
      // truncated, to four digits.
      assertTrue(rounded.sameAs(bitmap(place(RatesWidget.class, "{\"tokens\":[{\"sym\":\"B\",\"usd\":1235}]}", 0, 0))));
      assertFalse(rounded.sameAs(bitmap(place(RatesWidget.class, "{\"tokens\":[{\"sym\":\"B\",\"usd\":1234}]}", 0, 0))));
   }

   @Test
   public void actionsLinkTheirFourButtons() {
      View actions = place(ActionsWidget.class, "{}", 0, 0);
      assertEquals("trickle://send", click(actions, R.id.tw_a0));
      assertEquals("trickle://receive", click(actions, R.id.tw_a1));
      assertEquals("trickle://scan", click(actions, R.id.tw_a2));
      assertEquals("trickle://gift/new", click(actions, R.id.tw_a3));
   }

   @Test
   public void russianTextDiffersFromEnglish() {
      Bitmap english = bitmap(place(ActionsWidget.class, "{}", 0, 0));
      // lang ru alone changes the drawn labels.
      assertFalse(english.sameAs(bitmap(place(ActionsWidget.class, "{\"lang\":\"ru\"}", 0, 0))));
   }

   @Test
   public void refreshingAllWidgetsSurvivesOneFailure() {
      String icon = "{\"tokens\":[{\"sym\":\"ETH\",\"icon\":\"https://icons/eth.png\"}]";
      place(RatesWidget.class, icon + "}", 0, 0);
      int unstake = launcher.createWidget(UnstakeWidget.class, R.layout.tw_widget_image);
      Bitmap before = bitmap(launcher.getViewFor(unstake));
      // The new data adds a far-future unbonding, so a redraw must change the unstake bitmap.
      app.getSharedPreferences("tw_widget", 0).edit().putString("data", icon + ",\"unbond\":[{\"done\":9e12}]}").commit();
      // the rates widget, refreshed before the unstake widget, fails to reach its icon cache
      WidgetUpdater.updateAllWidgets(new ReactApplicationContext(app) {
         @Override
         public File getFilesDir() {
            throw new IllegalStateException("no storage");
         }
      });
      // The unstake widget is still redrawn after the rates widget failed.
      assertFalse(before.sameAs(bitmap(launcher.getViewFor(unstake))));
   }

   @Test
   @Config(qualifiers = "xxxhdpi")
   public void bitmapIsCappedAtOneAndAHalfMegapixels() {
      Bitmap capped = bitmap(place(BalanceWidget.class, "{}", 338, 354));
      // At xxxhdpi, 4 pixels a dp, the 338 by 354 dp widget would need about 1.9 million pixels.
      // The scale therefore drops to the square root of 1,500,000 over 338 times 354, about 3.54,
      // which gives a width of 1197.
      assertEquals(Math.round(338 * Math.sqrt(1_500_000.0 / (338 * 354))), capped.getWidth());
   }

   @Test
   public void wideContentIsCentredPastItsAspect() {
      Bitmap wide = bitmap(place(BalanceWidget.class, "{}", 600, 158));
      // the content is cut to 1.3 times its aspect's width and centred: the sides stay clear
      assertEquals(0, wide.getPixel(40, 79) >>> 24);
      assertTrue(wide.getPixel(300, 79) >>> 24 > 0);
   }
}
