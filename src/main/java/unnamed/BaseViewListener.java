/*
 * Gives every ViewListener callback an empty body, so subclasses override only the events they
 * need.
 */
package unnamed;

public abstract class BaseViewListener implements ViewListener {
   @Override
   public void onAttached(ViewEvent event) {
   }

   @Override
   public void onDetached() {
   }

   @Override
   public void onRemoved(ViewEvent event) {
   }

   @Override
   public void onUpdated(ViewEvent event) {
   }

   @Override
   public void reset() {
   }
}
