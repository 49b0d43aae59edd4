/*
 * Shows the first picked image in fragment_collage_one and blends a chosen effect drawable into
 * it. onViewCreated loads selectedImages[0] into img1. applyResource needs that view: it blends
 * the decoded effect with a snapshot of the image view through BitmapBlender.blend.
 */
package unnamed;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import global.collagemaker3d.ImagePickerActivity;
import global.collagemaker3d.R;

public class OneCollageFragment extends Fragment implements ResourceListener {

    private Bitmap bitmap = null;
    private ImageView image;

    /**
     * Captures the drawing cache once and keeps the reference, so each later effect reuses the
     * stored bitmap instead of reading the view again.
     */
    private Bitmap getCachedBitmap() {
        if (bitmap == null) {
            image.setDrawingCacheEnabled(true);
            bitmap = image.getDrawingCache();
        }
        return bitmap;

    }

    @Override
    public void applyResource(int resourceId) {
        Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        image.setImageBitmap(BitmapBlender.blend(getCachedBitmap(), resourceBitmap));
        // Recycled after the blend returns, so the decoded effect is used only within this call.
        resourceBitmap.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_collage_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        image = view.findViewById(R.id.img1);
        image.setImageURI(ImagePickerActivity.selectedImages.get(0));
        image.setOnTouchListener(new ImageTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }
}
