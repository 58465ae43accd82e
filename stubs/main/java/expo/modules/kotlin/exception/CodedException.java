// Stand-in for Expo's CodedException: an error a native module hands to JavaScript, with a code.
package expo.modules.kotlin.exception;

public class CodedException extends RuntimeException {
   private final String code;

   public CodedException(String code, String message, Throwable cause) {
      super(message, cause);
      this.code = code;
   }

   public String getCode() {
      return code;
   }
}
