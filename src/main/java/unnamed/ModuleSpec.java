package unnamed;

import java.util.Map;

/** A module's definition: the name JavaScript looks it up by, its async functions and properties. */
public record ModuleSpec(String name, ModuleBase module, Map<String, AsyncFunctionSpec> asyncFunctions,
      Map<String, PropertySpec> properties) {
}
