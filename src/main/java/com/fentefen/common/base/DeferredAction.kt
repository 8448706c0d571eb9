package com.fentefen.common.base

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.datastorage.a_2
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler
import java.util.UUID
import kotlin.reflect.KType
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt

/**
 * Lazy-style action selected by kind, where target is cast to the type each branch expects, so a
 * mismatched target throws ClassCastException.
 */
class DeferredAction(
    val target: Any, val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = target as BaseActivity<*, *>
            // Scoped to the activity's ViewModelStore, so repeated calls return the same
            // BaseViewModel for that activity.
            ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras
            ).get(BaseViewModel::class.java)
        }

        1 -> {
            // Unregisters the config update listener from its handler.
            val registration = target as ConfigRealtimeHandler.ConfigUpdateListenerRegistrationInternal
            val handler = registration.`this$0`
            val listener = registration.a
            // Removal is done under the handler's monitor, so it cannot interleave with other code
            // synchronized on the same handler.
            synchronized(handler) {
                handler.a.remove(listener)
            }
            Unit
        }

        // Each call yields a new random identifier.
        2 -> UUID.randomUUID().toString()

        3 -> (target as Array<*>).iterator()

        4 -> target

        5 -> {
            val serializer = target as PolymorphicSerializer<*>
            ContextAwareKt.b(
                SerialDescriptorsKt.b(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN.a,
                    emptyArray<SerialDescriptor>(),
                    a_2(serializer, 11)
                ),
                serializer.a
            )
        }

        // Only the first element is read, and an empty list throws IndexOutOfBoundsException.
        6 -> ((target as ArrayList<*>)[0] as KType).h()

        7 -> {
            val descriptor = target as SerialDescriptorImpl
            PluginGeneratedSerialDescriptorKt.a(descriptor, descriptor.k)
        }

        else -> {
            val serializer = target as ObjectSerializer<*>
            SerialDescriptorsKt.b(
                "kotlin.Unit",
                StructureKind.OBJECT.a,
                emptyArray<SerialDescriptor>(),
                a_2(serializer, 13)
            )
        }
    }
}
