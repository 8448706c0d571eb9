/*
 * Supplies one of three lazily computed values for a plugin-generated serial descriptor, chosen by
 * mode. Mode 0 gives the child serializers. Mode 1 gives the descriptors of the type parameter
 * serializers. Any other mode gives a value computed from the descriptor and its lazily held
 * descriptor array. The first two modes read the generated serializer kept in the descriptor's b
 * field and fall back when it is absent.
 */
package app.raldenor;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class PluginDescriptorSupplier implements Function0 {
    public final int mode;
    public final PluginGeneratedSerialDescriptor descriptor;

    public PluginDescriptorSupplier(PluginGeneratedSerialDescriptor descriptor, int mode) {
        this.mode = mode;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                KSerializer[] childSerializers;
                GeneratedSerializer generatedSerializer = this.descriptor.b;
                // A null serializer or a null array both yield the shared array
                // PluginHelperInterfacesKt.a.
                if (generatedSerializer != null && (childSerializers = generatedSerializer.childSerializers()) != null) {
                    return childSerializers;
                }
                return PluginHelperInterfacesKt.a;
            case 1:
                KSerializer[] typeParametersSerializers;
                // This stays null when there is no serializer or no type parameter array, and the
                // null is then passed to Platform_commonKt.b unchanged.
                ArrayList arrayList = null;
                GeneratedSerializer generatedSerializer2 = this.descriptor.b;
                if (generatedSerializer2 != null && (typeParametersSerializers = generatedSerializer2.typeParametersSerializers()) != null) {
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (KSerializer kSerializer : typeParametersSerializers) {
                        arrayList.add(kSerializer.getDescriptor());
                    }
                }
                return Platform_commonKt.b(arrayList);
            default:
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
                // Reading the Lazy in field j computes its value on first use; the cast fails
                // unless that value is a SerialDescriptor array.
                return PluginGeneratedSerialDescriptorKt.a(pluginGeneratedSerialDescriptor, (SerialDescriptor[]) ((Lazy) pluginGeneratedSerialDescriptor.j).getValue());
        }
    }
}
