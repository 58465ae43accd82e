package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects type names, each with its elements, in the order added. */
public final class Builder {
   public final Map<String, Element[]> entries = new LinkedHashMap<>();

   public void add(String type, Element[] elements) {
      entries.put(type, elements);
   }
}
