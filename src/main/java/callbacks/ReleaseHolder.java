/*
 * Records with a flag that release was called; nothing here clears it again.
 */
package callbacks;

/** Something released once its task has run. */
public final class ReleaseHolder {
    public boolean released;

    public void release() {
        released = true;
    }
}
