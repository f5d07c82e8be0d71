package android.support.v4.media;

import java.util.Iterator;

/** Errors of the compat session. */
public final class d_2 {
    /** The error for an item that still waits: the next one of it. */
    public static RuntimeException c(Iterator it) {
        return new IllegalStateException("Pending item: " + it.next());
    }
}
