/*
 * Turns a millisecond count into an hours:minutes:seconds string through one shared Formatter
 * writing into a shared StringBuilder.
 */
package fakelocation.locationspoofer.ui.discount;

import java.util.Formatter;
import java.util.Locale;

public abstract class FormatUtils {
    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter;

    static {
        formatter = new Formatter(builder, Locale.getDefault());
    }

    /**
     * Fractions of a second are dropped. For example, 3,725,999 ms gives 3725 s, which is 1 h with
     * 125 s left, or 2 min 5 s, so the result is "01:02:05".
     */
    public static String formatDuration(long j) {
        if (j < 0) {
            return "00:00:00";
        }
        int i = (int) (j / 1000);
        int i2 = i / 3600;
        int i3 = i % 3600;
        int i4 = i3 / 60;
        int i5 = i3 % 60;
        // The Formatter appends to the shared builder, so it is emptied first or earlier output
        // would remain in front.
        builder.setLength(0);
        return formatter.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i4), Integer.valueOf(i5)}).toString();
    }
}
