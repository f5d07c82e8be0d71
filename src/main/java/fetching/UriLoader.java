/*
 * Fetches all bytes at a uri into data, either at once through load or later through one deferred
 * load on handler. refresh(false) sets loadPending and posts an ActionRunnable that clears the
 * flag and loads. Repeated calls before that runnable runs therefore queue only one load.
 */
package fetching;

import android.net.Uri;
import android.os.Handler;

import androidx.activity.ActionRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import util.Logger;

/** Loads the content at a uri, now or later on its handler. */
public final class UriLoader {
    public Uri uri;
    public Handler handler;
    /** Set while a deferred load waits on the handler. */
    public boolean loadPending;
    public byte[] data;

    /** Reads all bytes at uri into data; when that fails, data stays as it was. */
    public void load(Uri uri) {
        try (InputStream in = new URL(uri.toString()).openStream()) {
            data = in.readAllBytes();
        } catch (IOException e) {
            Logger.warn("UriLoader", "Failed to load " + uri, e);
        }
    }

    /** Loads now, or posts one deferred load unless one already waits. */
    public void refresh(boolean now) {
        if (now) {
            load(uri);
        } else if (!loadPending) {
            loadPending = true;
            // The runnable captures the current uri, so a later change to the field does not
            // affect it.
            handler.post(new ActionRunnable(this, uri, 24));
        }
    }
}
