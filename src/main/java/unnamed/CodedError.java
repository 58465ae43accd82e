package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** An error for JavaScript with an ERR_ code and a message. */
public class CodedError extends CodedException {
   public CodedError(String code, String message, Throwable cause) {
      super(code, message, cause);
   }
}
