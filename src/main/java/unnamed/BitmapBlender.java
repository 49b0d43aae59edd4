/*
 * Produces the effect-over-photo bitmap. The effect is drawn onto a mutable ARGB_8888 copy of the
 * base, scaled to the base's full size, with a filtering paint at alpha 128.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Lays an effect over a picture.
 */
public class BitmapBlender {

    /** How much of the effect shows through, out of 255. */
    private static final int EFFECT_ALPHA = 128;

    /**
     * Returns a new bitmap of the base's size: a copy of the base with the effect stretched over it at
     * half strength. Neither argument is changed or kept, so the caller may recycle the effect.
     */
    public static Bitmap blend(Bitmap base, Bitmap effect) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(EFFECT_ALPHA);
        // A null source rect takes the whole effect. A different aspect ratio is stretched to fit,
        // not cropped. At alpha 128 of 255, a black effect pixel over a white base gives roughly
        // mid gray.
        new Canvas(result).drawBitmap(effect, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
