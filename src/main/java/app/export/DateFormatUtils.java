package app.export;

import java.text.SimpleDateFormat;

public final class DateFormatUtils {

    /**
     * Format a timestamp using the given date formatter.
     */
    public static String formatTimestamp(long timestamp, SimpleDateFormat dateFormat) {
        // Boxing is needed because SimpleDateFormat.format(Object) accepts only a Number or a
        // Date.
        String formatted = dateFormat.format(Long.valueOf(timestamp));
        return formatted;
    }
}
