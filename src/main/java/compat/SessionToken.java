/*
 * An immutable value of pid, packageName and uid, all set once in the constructor.
 */
package compat;

/** Names the app on the other side of a session. */
public final class SessionToken {
    public final int pid;
    public final String packageName;
    public final int uid;

    public SessionToken(int pid, String packageName, int uid) {
        this.pid = pid;
        this.packageName = packageName;
        this.uid = uid;
    }
}
