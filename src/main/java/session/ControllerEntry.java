/*
 * Keeps the ControllerFuture of a controller that is still connecting, stored in a
 * ControllerRegistry.
 */
package session;

import futures.ControllerFuture;

/** A controller being connected. */
public final class ControllerEntry {
    public ControllerFuture future;
}
