package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import kotlin.Pair;

public final class AmountFormatter {
   private AmountFormatter() {
   }

   /**
    * A plain number (an AXM amount, a percentage) with exactly the given fraction digits, grouped
    * for the data's locale; not converted.
    */
   public static String formatAmount(double value, WidgetData data, int fractionDigits) {
      NumberFormat format = NumberFormat.getNumberInstance(data.locale);
      format.setGroupingUsed(true);
      format.setMinimumFractionDigits(fractionDigits);
      format.setMaximumFractionDigits(fractionDigits);
      format.setRoundingMode(RoundingMode.HALF_UP);
      return format.format(value);
   }

   /**
    * A USD amount converted by the rate, rounded half-up to cents and unsigned, as the money text
    * split before its decimal separator: the bright part and the dim rest, e.g. "$1,234" ".57".
    */
   public static Pair formatAmount(double usd, WidgetData data) {
      double value = Math.abs(usd * data.rate);
      if (Double.isNaN(value) || Double.isInfinite(value)) {
         value = 0.0;
      }
      String body = formatAmount(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue(), data, 2);
      String money = formatMoney(body, data);
      char separator = DecimalFormatSymbols.getInstance(data.locale).getDecimalSeparator();
      int split = money.lastIndexOf(separator);
      return new Pair(money.substring(0, split), money.substring(split));
   }

   /**
    * The currency sign put to a formatted body: before it in English, after it otherwise.
    */
   public static String formatMoney(String body, WidgetData data) {
      return data.english ? data.currency.concat(body) : body.concat(" ").concat(data.currency);
   }
}
