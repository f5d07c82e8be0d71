package android.support.v4.media;

import java.util.Iterator;

/** Errors of the compat session. */
public final class d_2 {
    /** An IllegalStateException naming the next item that still waits. */
    public static RuntimeException c(Iterator it) {
        return new IllegalStateException("Pending item: " + it.next());
    }
}
