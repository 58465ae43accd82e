/*
 * Checks SurfaceSizeResolver's lookups in a CacheHolder, which maps each key to a CacheEntry of
 * size requests and cached values. Building the resolver runs the initializer it is given, and
 * here that initializer sets initialised.
 */
package unnamed;

import static org.junit.Assert.*;

import android.util.Size;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceSizeResolverTest {
   private final Key key = new Key() { };
   private final SizeSpec request = new SizeSpec(640, 480);
   private final CacheHolder cache = new CacheHolder();
   private boolean initialised;
   private final SurfaceSizeResolver resolver = new SurfaceSizeResolver(cache, () -> initialised = true);

   @Test
   public void getSizeAnswersTheCachedSpecOrNull() {
      assertTrue(initialised);
      assertNull(resolver.getSize(request, key));
      CacheEntry entry = new CacheEntry();
      cache.entries.put(key, entry);
      // A key whose entry lacks the request still answers null.
      assertNull(resolver.getSize(request, key));
      entry.entries.put(request, new CacheValue(new SizeSpec(320, 240)));
      // An equal but distinct SizeSpec finds the value, so requests are matched by value.
      assertEquals(new Size(320, 240), resolver.getSize(new SizeSpec(640, 480), key));
   }

   @Test
   public void getKeysAnswersACopyOrTheEmptyList() {
      assertTrue(resolver.getKeys(key).isEmpty());
      CacheEntry entry = new CacheEntry();
      entry.entries.put(request, new CacheValue(request));
      cache.entries.put(key, entry);
      List keys = resolver.getKeys(key);
      // Clearing the entry afterwards leaves keys unchanged, so getKeys returns a copy.
      entry.entries.clear();
      assertEquals(List.of(request), keys);
   }
}
