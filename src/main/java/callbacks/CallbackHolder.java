/*
 * Supplies the executor on which ActionRunnable's case 0 runs its callback.
 */
package callbacks;

import java.util.concurrent.Executor;

/** Holds the executor that its callbacks run on. */
public final class CallbackHolder {
    public Executor executor;
}
