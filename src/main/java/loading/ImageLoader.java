/*
 * Owns one LoadTracker, whose map ties each uri to the loader for it.
 */
package loading;

/** Loads images through the uri loaders of its tracker. */
public final class ImageLoader {
    public final LoadTracker tracker = new LoadTracker();
}
