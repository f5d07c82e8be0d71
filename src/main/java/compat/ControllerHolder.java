/*
 * Gathers the compat session state; ActionRunnable's connect action throws while pendingItems
 * holds anything.
 */
package compat;

import futures.ControllerFuture;

import java.util.ArrayList;

/** The compat side of a session: its session, the items that wait, and a pending controller. */
public final class ControllerHolder {
    public CompatSessionHolder session;
    public ArrayList<Object> pendingItems = new ArrayList<>();
    public ControllerFuture pendingController;
}
