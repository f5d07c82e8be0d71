/*
 * Records release in a flag; calling release again has the same result.
 */
package session;

/** A connected controller. */
public final class MediaController {
    public boolean released;

    public void release() {
        released = true;
    }
}
