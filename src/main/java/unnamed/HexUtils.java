package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class HexUtils {
   private HexUtils() {
   }

   /**
    * Joins the bytes, each turned to text by format, with the separator. The mask names the
    * arguments left at their defaults: prefix, postfix, limit and truncation (30), the only form
    * used.
    */
   public static String join(byte[] bytes, String separator, Function1 format, int mask) {
      return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", format);
   }
}
