/*
 * Identifies a controller by its SessionToken and by the ControllerBinder that lookups use as its
 * key.
 */
package session;

import android.os.Bundle;

import compat.SessionToken;

/** A controller of a session. */
public final class ControllerInfo {
    public final SessionToken token;
    /**
     * Lookups by binder compare against this exact object, so each ControllerInfo needs its own
     * binder.
     */
    public final ControllerBinder binder;

    /** Only the token and the binder are kept; the versions, trust and hints are not stored. */
    public ControllerInfo(SessionToken token, int libraryVersion, int interfaceVersion, boolean trusted, ControllerBinder binder, Bundle connectionHints) {
        this.token = token;
        this.binder = binder;
    }
}
