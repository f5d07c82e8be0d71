package androidx.activity;

import util.Consumer;

/** Wraps a callback. */
public final class c0_2 {
    public Consumer callback;
}
