/*
 * Builds a new ViewportImpl on each create call from whatever the held provider returns at that
 * moment.
 */
package unnamed;

public final class ViewportProvider implements ViewportFactory {
   public final ProviderHolder provider;

   public ViewportProvider(ProviderHolder provider) {
      this.provider = provider;
   }

   @Override
   public final Viewport create(long value, Timeout timeout, ViewportContext context) {
      return new ViewportImpl(this.provider.provide());
   }
}
