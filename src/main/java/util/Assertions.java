/*
 * Throws IllegalStateException for a false condition and NullPointerException, carrying the given
 * message, for a null value; otherwise both return normally.
 */
package util;

/** Checks that throw when a condition fails. */
public final class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
