/*
 * Builds the definition of the module that JavaScript sees as TrickleAttest. It has one async
 * function, attest, which takes a single String argument, and two properties, androidId and
 * widevineId, which take no arguments. Argument and return type descriptors come from shared
 * caches when they are present. The build runs inside a trace section that the finally block
 * always closes, even when building throws.
 */
package unnamed

import android.os.Trace
import kotlin.reflect.typeOf

class AttestModule : ModuleBase() {
    override fun definition(): ModuleSpec {
        TraceSections.begin(".ModuleDefinition", "[ExpoModulesCore] ", AttestModule::class.java)
        try {
            val builder = ModuleSpecBuilder(this, false)
            val properties = builder.properties
            // Name under which JavaScript code looks up this module.
            builder.name = "TrickleAttest"

            val attest: AsyncFunctionSpec
            // The promise-only form applies only when the argument type is the promise type
            // itself; for String the typed branch below is taken.
            if (String::class.java.equals(ModulePromise::class.java)) {
                attest = AsyncFunctionSpec("attest", arrayOf<ArgType>(), PromiseCallbacks(7), 0)
            } else {
                val converters = builder.converters
                val key = Pair(String::class, false)
                // Looks up a cached descriptor for a non-nullable String; on a miss, a descriptor
                // is built here for this call.
                var argType = ArgTypeCache.cache[key] as ArgType?
                if (argType == null) {
                    // Tries the classifier-based construction first, and falls back to reflecting
                    // typeOf<String>() if that throws or yields null.
                    val resolved = runCatching {
                        ResolvedType(TypeFactory.create(Classifiers.STRING_CLASSIFIER), TypeFlags.DEFAULT)
                    }.getOrNull() ?: ResolvedTypes.from(typeOf<String>())
                    argType = ArgType(resolved, converters)
                }
                val args = arrayOf(argType)
                val body = SwitchingModuleCallback(6)
                // The choice compares List with primitive classes and String; List equals none of
                // them, so the plain AsyncFunctionSpec with code 1 is used.
                attest = when {
                    List::class.java.equals(Int::class.javaPrimitiveType) ->
                        TypedAsyncFunctionSpec("attest", args, body, false, 3)
                    List::class.java.equals(Boolean::class.javaPrimitiveType) ->
                        TypedAsyncFunctionSpec("attest", args, body, false, 0)
                    List::class.java.equals(Double::class.javaPrimitiveType) ->
                        TypedAsyncFunctionSpec("attest", args, body, false, 1)
                    List::class.java.equals(Float::class.javaPrimitiveType) ->
                        TypedAsyncFunctionSpec("attest", args, body, false, 2)
                    List::class.java.equals(String::class.java) ->
                        TypedAsyncFunctionSpec("attest", args, body, false, 4)
                    else -> AsyncFunctionSpec("attest", args, body, 1)
                }
            }
            builder.asyncFunctions.put("attest", attest)

            val androidIdArgs = arrayOf<ArgType>()
            val returnTypes = ReturnTypeCache.cache
            // Both properties use the cached return descriptor for Any; the first lookup that
            // misses stores it, so the widevineId lookup below finds it.
            var androidIdType = returnTypes[Any::class.java] as ReturnType?
            if (androidIdType == null) {
                val handle = TypeLookup.find(Any::class.java) ?: TypeLookup.create(Any::class.java, null)
                androidIdType = ReturnType(handle)
                returnTypes[Any::class.java] = androidIdType
            }
            val androidIdGetter = ModuleCallbacks(7, this)
            properties.put("androidId", PropertySpec("androidId", androidIdArgs, androidIdType, androidIdGetter))

            val widevineIdArgs = arrayOf<ArgType>()
            var widevineIdType = returnTypes[Any::class.java] as ReturnType?
            if (widevineIdType == null) {
                val handle = TypeLookup.find(Any::class.java) ?: TypeLookup.create(Any::class.java, null)
                widevineIdType = ReturnType(handle)
                returnTypes[Any::class.java] = widevineIdType
            }
            val widevineIdGetter = SwitchingModuleCallback(7)
            properties.put("widevineId", PropertySpec("widevineId", widevineIdArgs, widevineIdType, widevineIdGetter))

            return builder.build()
        } finally {
            Trace.endSection()
        }
    }
}
