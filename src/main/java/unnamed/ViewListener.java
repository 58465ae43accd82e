/*
 * Callbacks for a view's attach, detach, removal, update and reset.
 */
package unnamed;

/**
 * Hears a view's events.
 */
public interface ViewListener {
   void onAttached(ViewEvent event);

   void onDetached();

   void onRemoved(ViewEvent event);

   void onUpdated(ViewEvent event);

   void reset();
}
