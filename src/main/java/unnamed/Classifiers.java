/*
 * Holds String's Kotlin class as a KClassifier, the form ArgType's converter look-up uses.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClassifier;

public final class Classifiers {
   public static final KClassifier STRING_CLASSIFIER = JvmClassMappingKt.getKotlinClass(String.class);

   private Classifiers() {
   }
}
