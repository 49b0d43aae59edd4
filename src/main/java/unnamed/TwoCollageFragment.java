/*
 * Shows two picked images in one of four two-cell layouts chosen by the frame type, and blends a
 * chosen effect into both. setFrameType comes first, then onCreateView picks the layout.
 * onViewCreated loads selectedImages 0 and 1 into img1 and img2, and applyResource relies on those
 * views being set.
 */
package unnamed;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import global.collagemaker3d.ImagePickerActivity;
import global.collagemaker3d.R;

public class TwoCollageFragment extends Fragment implements ResourceListener {

    private Bitmap firstBitmap = null;
    private Bitmap secondBitmap = null;
    private ImageView firstImage;
    private ImageView secondImage;
    private FrameType frameType;

    /**
     * First use enables the drawing cache and stores the bitmap it returns. The second getter does
     * the same, so each cell is captured once per fragment instance.
     */
    private Bitmap getFirstBitmap() {

        if (firstBitmap == null) {
            firstImage.setDrawingCacheEnabled(true);
            firstBitmap = firstImage.getDrawingCache();
        }
        return firstBitmap;


    }

    private Bitmap getSecondBitmap() {
        if (secondBitmap == null) {
            secondImage.setDrawingCacheEnabled(true);
            secondBitmap = secondImage.getDrawingCache();
        }
        return secondBitmap;


    }

    @Override
    public void applyResource(int resourceId) {
        // Decoded once for both cells and recycled only after both blends have returned.
        Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        firstImage.setImageBitmap(BitmapBlender.blend(getFirstBitmap(), resourceBitmap));
        secondImage.setImageBitmap(BitmapBlender.blend(getSecondBitmap(), resourceBitmap));
        resourceBitmap.recycle();
    }

    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
        Log.i("fffggg", "FrameType" + " " + frameType.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // For example, f_2_8 maps to H46 and inflates fragment_collage_two_h46. V55 and a null
        // type share the final v55 branch.
        if (frameType == FrameType.H55)
            return inflater.inflate(R.layout.fragment_collage_two_h55, container, false);
        else {
            if (frameType == FrameType.H64)
                return inflater.inflate(R.layout.fragment_collage_two_h64, container, false);
            else {
                if (frameType == FrameType.H46)
                    return inflater.inflate(R.layout.fragment_collage_two_h46, container, false);
                else
                    return inflater.inflate(R.layout.fragment_collage_two_v55, container, false);

            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Requires at least two selected images. Each cell receives its own ImageTouchListener
        // instance.
        firstImage = view.findViewById(R.id.img1);
        firstImage.setImageURI(ImagePickerActivity.selectedImages.get(0));
        firstImage.setOnTouchListener(new ImageTouchListener());

        secondImage = view.findViewById(R.id.img2);
        secondImage.setImageURI(ImagePickerActivity.selectedImages.get(1));
        secondImage.setOnTouchListener(new ImageTouchListener());

        super.onViewCreated(view, savedInstanceState);
    }

}
