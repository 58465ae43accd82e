/*
 * Reads values from org.json objects without throwing: each reader uses opt, checks the value's
 * Java type, and answers null or an empty list on a mismatch; JsonComparator sorts by
 * doubleOrNull's result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient readers for the widget JSON: a missing, null or mistyped value reads as absent.
 */
public final class JsonUtils {
   private JsonUtils() {
   }

   public static Double doubleOrNull(JSONObject json, String key) {
      // A missing key gives null from opt; JSONObject.NULL and numeric strings such as "12" are
      // not Numbers, so they read as null too.
      Object value = json.opt(key);
      return value instanceof Number ? ((Number) value).doubleValue() : null;
   }

   public static String stringOrNull(JSONObject json, String key) {
      Object value = json.opt(key);
      return value instanceof String ? (String) value : null;
   }

   public static List objectList(JSONObject json, String key) {
      ArrayList list = new ArrayList();
      JSONArray array = json.optJSONArray(key);
      if (array != null) {
         for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects come back null and are skipped, so [{}, 3, null] gives
            // a list of one.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
               list.add(item);
            }
         }
      }
      return list;
   }

   // The numbers of the object's "series" array, skipping anything else
   public static List series(JSONObject json) {
      ArrayList list = new ArrayList();
      JSONArray array = json.optJSONArray("series");
      if (array != null) {
         for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value instanceof Number) {
               // Integers and longs widen to Double, so [1, "x", 2.5] gives [1.0, 2.5].
               list.add(((Number) value).doubleValue());
            }
         }
      }
      return list;
   }
}
