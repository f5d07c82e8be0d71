/*
 * Holds an owner typed as Object, so one reference class can point at an ImageLoader or at a
 * PlayerHolder.
 */
package refs;

/** A reference to its owner. */
public final class PlayerRef {
    public Object owner;
}
