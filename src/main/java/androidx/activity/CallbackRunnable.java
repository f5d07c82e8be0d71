/*
 * Defers one callback call: run reads the wrapper's callback at that moment and hands it the
 * holder, so a callback replaced after construction is the one that runs.
 */
package androidx.activity;

import callbacks.CallbackHolder;

/** Hands a callback holder to the wrapped callback. */
public final class CallbackRunnable implements Runnable {
    public final CallbackWrapper wrapper;
    public final CallbackHolder holder;

    public CallbackRunnable(CallbackWrapper wrapper, CallbackHolder holder) {
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void run() {
        wrapper.callback.accept(holder);
    }
}
