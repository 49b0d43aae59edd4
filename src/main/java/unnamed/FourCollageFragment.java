/*
 * Shows four picked images in one of several four-cell layouts and lets a chosen effect be blended
 * into every cell. The factory calls setFrameType before the view exists, and onCreateView picks
 * the layout from that type. onViewCreated then loads selectedImages 0 to 3 into img1 to img4.
 * applyResource must come after onViewCreated because it reads those image views; it decodes the
 * effect once and passes it, with each cell's snapshot, to BitmapBlender.blend.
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

public class FourCollageFragment extends Fragment implements ResourceListener {

    private Bitmap fourthBitmap = null;
    private Bitmap firstBitmap = null;
    private Bitmap thirdBitmap = null;
    private Bitmap secondBitmap = null;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private FrameType frameType;

    /**
     * The first call turns on the view's drawing cache and keeps the returned bitmap in the field.
     * Later calls return the stored reference rather than reading the cache again. The other three
     * getters do the same for their own cells.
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

    private Bitmap getFourthBitmap() {
        if (fourthBitmap == null) {
            fourthImage.setDrawingCacheEnabled(true);
            fourthBitmap = fourthImage.getDrawingCache();
        }
        return fourthBitmap;

    }

    @Override
    public void applyResource(int resourceId) {
        // Decoded once and shared by all four blends. It is recycled only after the last blend
        // returns, so it is not used after this method.
        Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        firstImage.setImageBitmap(BitmapBlender.blend(getFirstBitmap(), resourceBitmap));
        secondImage.setImageBitmap(BitmapBlender.blend(getSecondBitmap(), resourceBitmap));
        thirdImage.setImageBitmap(BitmapBlender.blend(getThirdBitmap(), resourceBitmap));
        fourthImage.setImageBitmap(BitmapBlender.blend(getFourthBitmap(), resourceBitmap));

        resourceBitmap.recycle();
    }

    /**
     * Must be called before onCreateView for the type to change the layout. A null argument would
     * throw when toString is logged.
     */
    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
        Log.i("fffggg", "FrameType " + frameType.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each type maps to its own layout. V5H5H5V5H7H3 and a type that was never set (null) both
        // reach the final fragment_4_8 branch.
        if (frameType == FrameType.H5V5V5H5V5V5)
            return inflater.inflate(R.layout.fragment_4_1, container, false);
        else {
            if (frameType == FrameType.H7V7V3H3V7V3)
                return inflater.inflate(R.layout.fragment_4_7, container, false);
            else {
                if (frameType == FrameType.H1H1H1H1)
                    return inflater.inflate(R.layout.fragment_collage_four_h1h1h1h1, container, false);
                else {
                    if (frameType == FrameType.H7V5V5H4H6H3) {
                        return inflater.inflate(R.layout.fragment_4_5, container, false);
                    } else {
                        if (frameType == FrameType.V3V2V2V3) {
                            return inflater.inflate(R.layout.fragment_4_6, container, false);
                        } else {
                            return inflater.inflate(R.layout.fragment_4_8, container, false);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Needs at least four selected images and a layout that holds img1 to img4. Each cell gets
        // its own ImageTouchListener instance.
        firstImage = view.findViewById(R.id.img1);
        firstImage.setImageURI(ImagePickerActivity.selectedImages.get(0));
        firstImage.setOnTouchListener(new ImageTouchListener());
        secondImage = view.findViewById(R.id.img2);
        secondImage.setImageURI(ImagePickerActivity.selectedImages.get(1));
        secondImage.setOnTouchListener(new ImageTouchListener());
        thirdImage = view.findViewById(R.id.img3);
        thirdImage.setImageURI(ImagePickerActivity.selectedImages.get(2));
        thirdImage.setOnTouchListener(new ImageTouchListener());
        fourthImage = view.findViewById(R.id.img4);
        fourthImage.setImageURI(ImagePickerActivity.selectedImages.get(3));
        fourthImage.setOnTouchListener(new ImageTouchListener());

        super.onViewCreated(view, savedInstanceState);
    }

}
