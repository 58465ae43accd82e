package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * Loads typefaces from font resources.
 */
public final class FontLoader {
   // A scratch value for resource look-ups
   public static final TypedValue tempValue = new TypedValue();

   private FontLoader() {
   }

   /**
    * The typeface of font resource id in the given style; value receives the resource's entry.
    * Fonts load synchronously, so callback and the two request flags are not consulted.
    */
   public static Typeface loadFont(Context context, int id, TypedValue value, int style,
         Object callback, boolean fromLayoutInflater, boolean cachedOnly) {
      Resources resources = context.getResources();
      resources.getValue(id, value, true);
      return Typeface.create(resources.getFont(id), style);
   }
}
