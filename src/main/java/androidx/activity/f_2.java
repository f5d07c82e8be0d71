package androidx.activity;

import callbacks.CallbackHolder;

/** Hands a callback holder to the wrapped callback. */
public final class f_2 implements Runnable {
    public final c0_2 wrapper;
    public final CallbackHolder holder;

    public f_2(c0_2 wrapper, CallbackHolder holder) {
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void run() {
        wrapper.callback.accept(holder);
    }
}
