/*
 * Has no equals or hashCode, so a registry lookup matches only this exact key object.
 */
package session;

import compat.ControllerHolder;

/** The key of a controller entry. */
public final class ControllerKey {
    public ControllerHolder holder;
}
