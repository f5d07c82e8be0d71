package androidx.activity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Reads futures. */
public final class v {
    /** The value of a done future; waits through interrupts, then interrupts the thread again. */
    public static Object g(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
