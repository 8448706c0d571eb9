/*
 * Static helpers that create StringJoiner instances for listing choices and add items to them.
 * Others complete a future with a response or pass a value to a BiConsumer tagged 0 or 1.
 */
package retrofit2;

import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

public abstract class a_2 {
    public static StringJoiner c() {
        // Example: adding x and y gives (one of: x, y), and an empty joiner gives (one of: ).
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static void f(StringJoiner joiner, String item) {
        joiner.add(item);
    }

    public static void g(CompletableFuture future, Response response) {
        future.complete(response);
    }

    public static void h(BiConsumer consumer, Integer index) {
        consumer.accept(0, index);
    }

    public static void i(BiConsumer consumer, Object value) {
        consumer.accept(1, value);
    }

    public static StringJoiner k() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }
}
