package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders unbonding entries by their "done" time, soonest first (mode 1, the only one used).
 */
public final class JsonComparator implements Comparator {
   public final int mode;

   public JsonComparator(int mode) {
      this.mode = mode;
   }

   @Override
   public int compare(Object a, Object b) {
      Double first = JsonUtils.doubleOrNull((JSONObject) a, "done");
      Double second = JsonUtils.doubleOrNull((JSONObject) b, "done");
      return Double.compare(first != null ? first : 0.0, second != null ? second : 0.0);
   }
}
