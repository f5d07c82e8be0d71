/*
 * Holds a replaceable callback that CallbackRunnable reads only when it runs.
 */
package androidx.activity;

import util.Consumer;

/** Wraps a callback. */
public final class CallbackWrapper {
    public Consumer callback;
}
