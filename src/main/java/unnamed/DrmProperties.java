package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrmProperties {
   // One byte as two lower-case hex digits
   public static final Function1 BYTE_FORMAT = value -> String.format("%02x", (Byte) value);

   private DrmProperties() {
   }
}
