/*
 * Holds the ViewGroup host; TaskJobsTest expects the transition task to throw when it is null.
 */
package views;

import android.view.ViewGroup;

/** Holds the host of a view transition. */
public final class ViewTransitionViewHolder {
    public ViewGroup host;
}
