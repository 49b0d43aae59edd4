/*
 * Builds the collage fragment for the current picks. createFragment reads how many images
 * ImagePickerActivity.selectedImages holds and picks the one-, two-, three- or four-image
 * fragment. For two to four images, it also maps the tapped frame drawable id to a FrameType and
 * sets it on the new fragment. The fragment reads that type in onCreateView to choose its layout,
 * so the type is set here before the fragment is shown. Ids that no switch lists leave the type
 * null, and the fragment then falls back to its last layout branch.
 */
package unnamed;

import android.app.Fragment;

import global.collagemaker3d.ImagePickerActivity;
import global.collagemaker3d.R;

/**
 * Creates the collage fragment matching the number of selected images and the chosen frame.
 */
public class CollageFragmentFactory {

    /**
     * The size is read at call time, so selectedImages must already hold the picks. Any count
     * other than 1 to 4, including 0, yields a plain empty Fragment.
     */
    public static Fragment createFragment(int resourceId) {
        int length = ImagePickerActivity.selectedImages.size();

        if (length == 1)
            return oneImageFragment(resourceId);
        if (length == 2)
            return twoImageFragment(resourceId);
        if (length == 3)
            return threeImageFragment(resourceId);
        if (length == 4)
            return fourImageFragment(resourceId);

        return new Fragment();
    }


    /**
     * resourceId is not used here, since a single image has one layout.
     */
    private static Fragment oneImageFragment(int resourceId) {
        return new OneCollageFragment();
    }

    /**
     * Several drawables share one frame type; for example, f_2_9 and f_2_12 both give H55. An
     * unlisted id leaves the type unset, and TwoCollageFragment then inflates its v55 layout.
     */
    private static Fragment twoImageFragment(int resourceId) {
        TwoCollageFragment fragment = new TwoCollageFragment();

        switch (resourceId) {
            case R.drawable.f_2_1:
            case R.drawable.f_2_2:
            case R.drawable.f_2_3:
            case R.drawable.f_2_6:
            case R.drawable.f_2_9:
            case R.drawable.f_2_10:
            case R.drawable.f_2_11:
            case R.drawable.f_2_12:
                fragment.setFrameType(FrameType.H55);
                break;
            case R.drawable.f_2_4:
                fragment.setFrameType(FrameType.V55);
                break;
            case R.drawable.f_2_5:
            case R.drawable.f_2_7:
                fragment.setFrameType(FrameType.H64);
                break;
            case R.drawable.f_2_8:
                fragment.setFrameType(FrameType.H46);
                break;
        }
        return fragment;
    }

    /**
     * Only four frame types are reachable from this switch. An id outside these cases leaves the
     * type null, so ThreeCollageFragment inflates its v4v3v4 layout.
     */
    private static Fragment threeImageFragment(int resourceId) {
        ThreeCollageFragment fragment = new ThreeCollageFragment();

        switch (resourceId) {
            case R.drawable.f_3_2:
                fragment.setFrameType(FrameType.V5V5H5);
                break;
            case R.drawable.f_3_5:
            case R.drawable.f_3_6:
            case R.drawable.f_3_7:
            case R.drawable.f_3_8:
                fragment.setFrameType(FrameType.H3H3H3);
                break;
            case R.drawable.f_3_4:
                fragment.setFrameType(FrameType.H3H4H3);
                break;
            case R.drawable.f_3_3:
                fragment.setFrameType(FrameType.H3H4H345);
                break;

        }
        return fragment;
    }

    /**
     * For example, f_4_2 gives H5V5V5H5V5V5, which FourCollageFragment inflates as fragment_4_1.
     * An unlisted id leaves the type null and ends on fragment_4_8.
     */
    private static Fragment fourImageFragment(int resourceId) {
        FourCollageFragment fragment = new FourCollageFragment();

        switch (resourceId) {
            case R.drawable.f_4_1:
            case R.drawable.f_4_2:
            case R.drawable.f_4_3:
                fragment.setFrameType(FrameType.H5V5V5H5V5V5);
                break;
            case R.drawable.f_4_7:
                fragment.setFrameType(FrameType.H7V7V3H3V7V3);
                break;
            case R.drawable.f_4_4:
                fragment.setFrameType(FrameType.H1H1H1H1);
                break;
            case R.drawable.f_4_5:
                fragment.setFrameType(FrameType.H7V5V5H4H6H3);
                break;
            case R.drawable.f_4_6:
                fragment.setFrameType(FrameType.V3V2V2V3);
                break;
            case R.drawable.f_4_8:
                fragment.setFrameType(FrameType.V5H5H5V5H7H3);
                break;
        }

        return fragment;
    }


}
