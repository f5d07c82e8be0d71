/*
 * Keeps at most one UriLoader per uri, in a HashMap keyed by uri.
 */
package loading;

import android.net.Uri;

import fetching.UriLoader;

import java.util.HashMap;
import java.util.Map;

/** The loader of each uri. */
public final class LoadTracker {
    public final Map<Uri, UriLoader> loaders = new HashMap<>();
}
