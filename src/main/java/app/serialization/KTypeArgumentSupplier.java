/*
 * Returns the result of h on the first KType in the stored type argument list. Mode 0 and every
 * other mode run the same code.
 */
package app.serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

public final class KTypeArgumentSupplier implements Function0 {
    public final int mode;
    public final List typeArguments;

    public KTypeArgumentSupplier(List list, int mode) {
        this.mode = mode;
        this.typeArguments = list;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SerializerCache serializerCache = SerializersCacheKt.a;
                // The list needs at least one element, or get(0) throws IndexOutOfBoundsException.
                // That element must be a KType, or the cast fails.
                return ((KType) this.typeArguments.get(0)).h();
            default:
                SerializerCache serializerCache2 = SerializersCacheKt.a;
                return ((KType) this.typeArguments.get(0)).h();
        }
    }
}
