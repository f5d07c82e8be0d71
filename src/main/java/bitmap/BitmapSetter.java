/*
 * Puts each bitmap it is given into its image view, replacing the shown image; view must be set
 * first.
 */
package bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows the bitmaps delivered to it in its image view. */
public final class BitmapSetter {
    public ImageView view;

    public static void deliver(BitmapSetter setter, Bitmap bitmap) {
        setter.view.setImageBitmap(bitmap);
    }
}
