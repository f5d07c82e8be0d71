/*
 * Maps each ControllerKey to its ControllerEntry in a HashMap; keys match by identity.
 */
package session;

import java.util.HashMap;
import java.util.Map;

/** The controllers being connected, by key. */
public final class ControllerRegistry {
    public Map<ControllerKey, ControllerEntry> entries = new HashMap<>();
}
