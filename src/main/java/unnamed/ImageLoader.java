package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads images from a link into views, through Picasso.
 */
public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
