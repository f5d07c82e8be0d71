/*
 * Carries only the uri whose content a load should fetch.
 */
package loading;

import android.net.Uri;

/** A request to load the content of a uri. */
public final class LoadRequest {
    public Uri uri;
}
