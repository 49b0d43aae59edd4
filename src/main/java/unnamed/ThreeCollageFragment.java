/*
 * Shows three picked images in one of five three-cell layouts and blends a chosen effect into each
 * cell. The frame type must be set before onCreateView, which inflates the matching layout.
 * onViewCreated then loads selectedImages 0 to 2 into img1 to img3. Only after that can
 * applyResource read the views, snapshot each one and blend the effect in.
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

public class ThreeCollageFragment extends Fragment implements ResourceListener {
    private Bitmap firstBitmap = null;
    private Bitmap thirdBitmap = null;
    private Bitmap secondBitmap = null;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private FrameType frameType;

    /**
     * Captures the cell's drawing cache on first use and keeps that reference for later effects.
     * The second and third getters work the same way for their cells.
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

    private Bitmap getThirdBitmap() {
        if (thirdBitmap == null) {
            thirdImage.setDrawingCacheEnabled(true);
            thirdBitmap = thirdImage.getDrawingCache();
        }
        return thirdBitmap;


    }

    @Override
    public void applyResource(int resourceId) {
        // One decode serves all three blends, and the bitmap is recycled only after every blend
        // has returned.
        Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        firstImage.setImageBitmap(BitmapBlender.blend(getFirstBitmap(), resourceBitmap));
        secondImage.setImageBitmap(BitmapBlender.blend(getSecondBitmap(), resourceBitmap));
        thirdImage.setImageBitmap(BitmapBlender.blend(getThirdBitmap(), resourceBitmap));
        resourceBitmap.recycle();
    }

    /**
     * A null type would throw in the log call; the factory passes only listed constants.
     */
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

        // V4V3V4 has no branch of its own. It and an unset (null) type both fall to the last else
        // and inflate the v4v3v4 layout, as happens when the factory meets an id outside its
        // switch.
        if (frameType == FrameType.V5V5H5)
            return inflater.inflate(R.layout.fragment_collage_three_v5v5h5, container, false);
        else {
            if (frameType == FrameType.H3H3H3)
                return inflater.inflate(R.layout.fragment_collage_three_h3h3h3, container, false);
            else {
                if (frameType == FrameType.H3H4H3)
                    return inflater.inflate(R.layout.fragment_collage_three_h3h4h3, container, false);
                else {
                    if (frameType == FrameType.H3H4H345)
                        return inflater.inflate(R.layout.fragment_collage_three_h3h3h3454, container, false);
                    else {
                        return inflater.inflate(R.layout.fragment_collage_three_v4v3v4, container, false);
                    }
                }
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Requires at least three selected images and a layout with img1 to img3. super runs last,
        // after the views are wired.
        firstImage = view.findViewById(R.id.img1);
        firstImage.setImageURI(ImagePickerActivity.selectedImages.get(0));
        firstImage.setOnTouchListener(new ImageTouchListener());

        secondImage = view.findViewById(R.id.img2);
        secondImage.setImageURI(ImagePickerActivity.selectedImages.get(1));
        secondImage.setOnTouchListener(new ImageTouchListener());

        thirdImage = view.findViewById(R.id.img3);
        thirdImage.setImageURI(ImagePickerActivity.selectedImages.get(2));
        thirdImage.setOnTouchListener(new ImageTouchListener());

        super.onViewCreated(view, savedInstanceState);
    }

}
