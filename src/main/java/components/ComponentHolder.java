/*
 * Holds one untyped component; readers cast it to the type they expect.
 */
package components;

/** Holds a component. */
public final class ComponentHolder {
    public Object component;
}
