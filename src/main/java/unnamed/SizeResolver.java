package unnamed;

import android.util.Size;

import java.util.List;

/**
 * Answers sizes cached per key and request.
 */
public interface SizeResolver {
   Size getSize(SizeSpec request, Key key);

   List getKeys(Key key);
}
