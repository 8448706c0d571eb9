/*
 * Lazily builds one descriptor per enum entry. For each index it creates an OBJECT-kind descriptor
 * with no children. The name is the serial name, a dot, and the value at that index in the enum
 * descriptor's e array.
 */
package app.raldenor;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class EnumElementDescriptorsSupplier implements Function0 {
    public final int count;
    public final String serialName;
    public final EnumDescriptor enumDescriptor;

    public EnumElementDescriptorsSupplier(int i, String str, EnumDescriptor enumDescriptor) {
        this.count = i;
        this.serialName = str;
        this.enumDescriptor = enumDescriptor;
    }

    @Override
    public final Object invoke() {
        int i = this.count;
        SerialDescriptor[] descriptors = new SerialDescriptor[i];
        // A count of zero returns an empty array. A count larger than e's length throws
        // ArrayIndexOutOfBoundsException. Example: serial name Color with element Red yields
        // Color.Red.
        for (int j = 0; j < i; j++) {
            descriptors[j] = SerialDescriptorsKt.c(this.serialName + "." + this.enumDescriptor.e[j], StructureKind.OBJECT.a, new SerialDescriptor[0]);
        }
        return descriptors;
    }
}
