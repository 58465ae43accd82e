package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClassifier;

/** Collects a module's definition; build() makes the ModuleSpec. */
public final class ModuleSpecBuilder {
   private final ModuleBase module;
   public String name;
   public final Map<String, PropertySpec> properties = new HashMap<>();
   // Converters a module registers for argument types of its own, by classifier
   public final Map<KClassifier, Function1> converters = new HashMap<>();
   public final Map<String, AsyncFunctionSpec> asyncFunctions = new HashMap<>();

   // The flag is taken as the definition gives it; nothing here reads it.
   public ModuleSpecBuilder(ModuleBase module, boolean flag) {
      this.module = module;
   }

   public ModuleSpec build() {
      return new ModuleSpec(name, module, asyncFunctions, properties);
   }
}
