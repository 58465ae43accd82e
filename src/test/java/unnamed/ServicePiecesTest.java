/*
 * Exercises small pieces directly: the registrar that fills TypeRegistry when it loads, a provider
 * that wraps a supplier's result, an adapter listener, and a writer that serializes an object to a
 * file from a coroutine. runBlocking with EmptyCoroutineContext lets the Java test call the
 * suspending write and wait for it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

public class ServicePiecesTest {
   @Test
   public void registrarRegistersTheNestedBindingOnLoad() {
      assertNotNull(ReflectionRegistrar.INSTANCE);
      Object inner = TypeRegistry.find(Registered.class).inner();
      // Loading the registrar leaves six nested bindings for Registered, at positions 7 down to 2,
      // each wrapping the next, with a Factory innermost.
      for (int position = 7; position >= 2; position--) {
         TypeRegistry.Binding binding = (TypeRegistry.Binding)inner;
         assertEquals(Registered.class, binding.type());
         assertEquals(position, binding.position());
         inner = binding.inner();
      }
      assertTrue(inner instanceof Factory);
   }

   @Test
   public void registrarAcceptRejectsEveryValue() {
      // Both calls must throw: a null value gives NullPointerException, and a String gives
      // ClassCastException.
      assertThrows(NullPointerException.class, () -> ReflectionRegistrar.INSTANCE.accept(null, new Visitor() { }));
      assertThrows(ClassCastException.class, () -> ReflectionRegistrar.INSTANCE.accept("x", null));
   }

   @Test
   public void viewportProviderWrapsAFreshResultEachCall() {
      AtomicInteger made = new AtomicInteger();
      ViewportProvider provider = new ViewportProvider(made::incrementAndGet);
      // Each create calls the supplier again, so the counter reads 1 and then 2, and no result is
      // cached.
      assertEquals(1, ((ViewportImpl)provider.create(5L, null, null)).source);
      assertEquals(2, ((ViewportImpl)provider.create(5L, null, null)).source);
   }

   @Test
   public void baseViewListenerPassesOnlyTheOverriddenEvent() {
      List<ViewEvent> heard = new ArrayList<>();
      ViewListener listener = new BaseViewListener() {
         @Override
         public void onUpdated(ViewEvent event) {
            heard.add(event);
         }
      };
      ViewEvent event = new ViewEvent() { };
      // The events BaseViewListener leaves to its defaults, and reset, add nothing; only the
      // overridden onUpdated reaches heard.
      listener.onAttached(event);
      listener.onDetached();
      listener.onRemoved(event);
      listener.reset();
      listener.onUpdated(event);
      assertEquals(List.of(event), heard);
   }

   @Test
   public void syncedFileWriterWritesWhatReadsBackAndRefusesAfterClose() throws Exception {
      File file = File.createTempFile("synced", ".bin");
      file.deleteOnExit();
      SyncedFileWriter writer = new SyncedFileWriter(file);
      // The serializer closes its stream; the sync after it only works on the stream left open.
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> writer.write(List.of("a", 1), c));
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
         assertEquals(List.of("a", 1), in.readObject());
      }
      // After close, write must fail with IllegalStateException and the closed-scope message.
      writer.close();
      IllegalStateException e = assertThrows(IllegalStateException.class,
            () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> writer.write("b", c)));
      assertEquals("This scope has already been closed.", e.getMessage());
   }
}
