package unnamed;

/**
 * A viewport over what a provider gave.
 */
public final class ViewportImpl implements Viewport {
   public final Object source;

   public ViewportImpl(Object source) {
      this.source = source;
   }
}
