/*
 * Pads a number to at least two digits: 7 gives "07", 12 gives "12", and 125 keeps all three
 * digits.
 */
package uz.myid.android.sdk;

public abstract class TimeFormat {
    public static final String formatTwoDigits(long value) {
        StringBuilder builder;
        if (value >= 10L) {
            builder = (new StringBuilder("")).append(value);
        } else {
            builder = (new StringBuilder("0")).append(value);
        }

        return builder.toString();
    }
}
