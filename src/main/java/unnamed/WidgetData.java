package unnamed;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The widget data the app stores, with the language, conversion rate and currency sign read once.
 */
public final class WidgetData {
   public final JSONObject json;
   // "en" is English; any other tag is shown in Russian, formatted for that tag's locale.
   public final boolean english;
   public final Locale locale;
   // USD to the shown currency
   public final double rate;
   public final String currency;

   public WidgetData(JSONObject json) {
      this.json = json;
      String lang = json.optString("lang", "en");
      this.english = lang.equals("en");
      this.locale = this.english ? Locale.US : Locale.forLanguageTag(lang);
      Double rate = JsonUtils.doubleOrNull(json, "rate");
      this.rate = rate != null ? rate : 1.0;
      this.currency = json.optString("cur", "$");
   }
}
