/*
 * Holds one PlayerRef, whose owner field points at the object it refers to.
 */
package loading;

import refs.PlayerRef;

/** Holds the reference to an image loader. */
public final class LoaderHolder {
    public PlayerRef playerRef;
}
