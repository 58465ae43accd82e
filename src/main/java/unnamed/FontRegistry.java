package unnamed;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's custom font families, by family name, for the React text views.
 */
public final class FontRegistry {
   public static final FontRegistry instance = new FontRegistry();

   public final Map<String, Typeface> fonts = new HashMap<>();

   private FontRegistry() {
   }
}
