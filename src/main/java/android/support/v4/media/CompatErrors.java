/*
 * Builds an IllegalStateException from an iterator's next element, which advances the iterator and
 * throws NoSuchElementException when none remains.
 */
package android.support.v4.media;

import java.util.Iterator;

/** Errors of the compat session. */
public final class CompatErrors {
    /** An IllegalStateException naming the next item that still waits. */
    public static RuntimeException pendingItem(Iterator it) {
        return new IllegalStateException("Pending item: " + it.next());
    }
}
