/*
 * Turns a value, timeout and context into a Viewport.
 */
package unnamed;

/**
 * Makes viewports.
 */
public interface ViewportFactory {
   Viewport create(long value, Timeout timeout, ViewportContext context);
}
