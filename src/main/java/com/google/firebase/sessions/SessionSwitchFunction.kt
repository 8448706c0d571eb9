/*
 * Acts as a single function object whose behaviour is picked by the integer kind, so one class can
 * stand in for many small lambdas. invoke switches on kind: it handles a DataStore corruption
 * fallback, coroutine-context dispatcher lookups, kotlinx.serialization descriptor building and
 * serializer lookup, and formatting a JSON object entry as text. Each call depends only on kind
 * and its argument, and the instance holds no other state.
 */
package com.google.firebase.sessions

import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import deferred.DescriptorFunction
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.`JsonElementSerializersKt$defer$1`
import kotlinx.serialization.json.LiteralDescriptorFunction
import kotlinx.serialization.json.internal.printQuoted
import kotlinx.serialization.serializerOrNull

@OptIn(InternalSerializationApi::class)
class SessionSwitchFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The serializer argument is not used, so every instance built this way gets kind 8.
     */
    constructor(serializer: ContextualSerializer<*>) : this(8)

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Logs the corruption and returns the default session configs in place of the
                // unreadable data.
                val ex = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                return SessionConfigsSerializer.defaultValue
            }
            1 -> {
                // The cast accepts null. A non-String argument throws ClassCastException.
                p1 as String?
                return Unit
            }
            2 -> return p1 == null
            // the wrapped array is always null here, so this always fails
            3 -> throw NullPointerException()
            // The safe cast gives null when the element is not a dispatcher, for example a Job,
            // and also when p1 is null.
            4 -> return (p1 as CoroutineContext.Element?) as? CoroutineDispatcher
            5 -> return (p1 as CoroutineContext.Element?) as? ExecutorCoroutineDispatcher
            6 -> return 1000L
            // Kind 7 does nothing here and falls through to the final return, so it gives back its
            // argument unchanged.
            7 -> {}
            8 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.annotations = emptyList()
                return Unit
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val kc = p1 as KClass<Any>
                // Looks up a generated or registered serializer first. If none is found, an
                // interface gets a PolymorphicSerializer, and any other class gets null.
                return kc.serializerOrNull() ?: if (kc.isInterface()) PolymorphicSerializer(kc) else null
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val kc = p1 as KClass<Any>
                val serializer = kc.serializerOrNull() ?: if (kc.isInterface()) PolymorphicSerializer(kc) else null
                // A null result stays null; otherwise the serializer is wrapped so it also accepts
                // null values.
                return serializer?.nullable
            }
            11 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Adds five elements in this order, each given through the deferred descriptor
                // wrapper rather than as a built descriptor.
                builder.element("JsonPrimitive", `JsonElementSerializersKt$defer$1`(DescriptorFunction(6)))
                builder.element("JsonNull", `JsonElementSerializersKt$defer$1`(DescriptorFunction(7)))
                builder.element("JsonLiteral", `JsonElementSerializersKt$defer$1`(LiteralDescriptorFunction()))
                builder.element("JsonObject", `JsonElementSerializersKt$defer$1`(DescriptorFunction(8)))
                builder.element("JsonArray", `JsonElementSerializersKt$defer$1`(DescriptorFunction(9)))
                return Unit
            }
            else -> {
                // Any kind above 11, or below 0, lands here. For an entry with key a and value 1,
                // this returns "a":1. printQuoted escapes the key, and a null value appends as
                // null.
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement?
                val builder = StringBuilder()
                builder.printQuoted(key)
                return builder.append(':').append(value).toString()
            }
        }
        return p1
    }
}
