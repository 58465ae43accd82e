/*
 * Drives BalanceWidgetRenderer on a canvas that records the strings passed to drawText instead of
 * drawing them, so the tests read off what the widget would show. Each renderer gets WidgetData
 * parsed from a JSON string whose lang and cur fields change the output. AmountFormatter is called
 * directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The text, day-count and money rules the widgets rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRulesTest {
   static class TextCanvas extends Canvas {
      final List<String> texts = new ArrayList<>();

      TextCanvas() {
         super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
      }

      @Override
      public void drawText(String text, float x, float y, Paint paint) {
         texts.add(text);
      }
   }

   final TextCanvas canvas = new TextCanvas();

   BalanceWidgetRenderer renderer(String json) throws Exception {
      return new BalanceWidgetRenderer(RuntimeEnvironment.getApplication(), canvas, 338, 354, new WidgetData(new JSONObject(json)));
   }

   @Test
   public void dayChangeAndHourTicksFollowTheData() throws Exception {
      long now = System.currentTimeMillis();
      // A change of -1.5 USD stamped now draws the change line, with a leading sign and two
      // decimals, and the now tick.
      renderer("{\"bal\":{\"usd\":5,\"chgUsd\":-1.5,\"at\":" + now + "}}").drawContent(true);
      assertTrue(canvas.texts.contains("\u2212$1.50 in 24h"));
      assertTrue(canvas.texts.contains("now"));
      canvas.texts.clear();
      // Stamped a day and one millisecond ago, the data is stale: no text may contain the escaped
      // Russian phrase, yet the balance 5 is still drawn.
      renderer("{\"lang\":\"ru\",\"bal\":{\"usd\":5,\"chgUsd\":1,\"at\":" + (now - 86_400_001L) + "}}").drawContent(false);
      assertTrue(canvas.texts.toString(), canvas.texts.stream().noneMatch(t -> t.contains("\u0437\u0430 \u0441\u0443\u0442\u043a\u0438")));
      assertTrue(canvas.texts.contains("5"));
   }

   @Test
   public void wrapKeepsWholeWordsAndEllipsizesTheLastLine() throws Exception {
      BalanceWidgetRenderer r = renderer("{}");
      // Six words limited to 2 lines keep only two, and the second ends in the ellipsis mark.
      List lines = r.wrapText("alpha beta gamma delta epsilon zeta", 13, 600, 90, 2);
      assertEquals(2, lines.size());
      assertTrue(((String) lines.get(1)).endsWith("\u2026"));
      // a first word wider than the line is kept whole
      assertEquals("Supercalifragilistic", r.wrapText("Supercalifragilistic", 13, 600, 20, 2).get(0));
      // A second argument of 1 cuts the text to the mark alone, while 0 returns it unchanged.
      assertEquals("\u2026", r.ellipsize("wide", 1));
      assertEquals("wide", r.ellipsize("wide", 0));
   }

   @Test
   public void dayCountsTakeRussianPlurals() throws Exception {
      BalanceWidgetRenderer r = renderer("{\"lang\":\"ru\"}");
      int[] days = {1, 3, 5, 11, 12, 21, 22, 25, 111};
      for (int d : days) r.drawDayCount(0, d);
      String day = "\u0434\u0435\u043d\u044c", two = "\u0434\u043d\u044f", many = "\u0434\u043d\u0435\u0439";
      List<String> units = new ArrayList<>();
      for (int i = 1; i < canvas.texts.size(); i += 2) units.add(canvas.texts.get(i));
      // drawDayCount draws the number and then its unit, so odd indexes hold units. 1 and 21 take
      // day, 3 and 22 take two, and 5, 11, 12, 25 and 111 take many, so 11 and 12 don't follow
      // their last digit.
      assertEquals(List.of(day, two, many, many, many, day, two, many, many), units);
      canvas.texts.clear();
      renderer("{}").drawDayCount(0, 1);
      renderer("{}").drawDayCount(0, 2);
      assertEquals(List.of("1", "day", "2", "days"), canvas.texts);
   }

   @Test
   public void moneyIsConvertedAndRoundedHalfUp() throws Exception {
      Pair money = AmountFormatter.formatAmount(-1234.565, new WidgetData(new JSONObject("{}")));
      // -1234.565 splits into a whole part and cents without the sign, and the cents round half up
      // to .57.
      assertEquals(new Pair("$1,234", ".57"), money);
      WidgetData rub = new WidgetData(new JSONObject("{\"lang\":\"ru\",\"rate\":2,\"cur\":\"\u20bd\"}"));
      assertEquals(",01 \u20bd", AmountFormatter.formatAmount(0.005, rub).getSecond());
      // With lang ru the decimal separator is a comma, and one decimal place rounds 1.25 up to
      // 1,3.
      assertEquals("1,3", AmountFormatter.formatAmount(1.25, rub, 1));
      assertEquals("12 \u20bd", AmountFormatter.formatMoney("12", rub));
   }
}
