package unnamed;

/**
 * The factory a type binding wraps; the files use mode 1 only.
 */
public final class Factory {
   public final int mode;

   public Factory(int mode) {
      this.mode = mode;
   }
}
