/*
 * Carries an int result code, 0 or -1 as SessionStub creates them, with extras that are always
 * Bundle.EMPTY.
 */
package session;

import android.os.Bundle;

/** The result of a session command. */
public final class SessionResult {
    public final int resultCode;
    public final Bundle extras = Bundle.EMPTY;

    public SessionResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
