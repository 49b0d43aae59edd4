/*
 * Feeds a GridView with square cells of a fixed 100 dp, used both for the frame list and for a
 * folder's photos. Cells are recycled through convertView. Each item's type decides how it is
 * drawn: a Uri is loaded by Picasso, downscaled and cropped to the cell size, and anything else is
 * treated as a drawable resource id.
 */
package global.collagemaker3d;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square pictures: drawable ids (Integer) or photo links (Uri), the photos scaled down as they load.
 */
class ImageGridAdapter extends ArrayAdapter<Object> {

    private static final int ITEM_SIZE_DP = 100;

    private final int itemSize;

    ImageGridAdapter(Context context, List<?> items) {
        // Copying into an ArrayList<Object> lets a List<Integer> or List<Uri> be passed in. It
        // also keeps any later change through the adapter off the caller's list.
        super(context, 0, new ArrayList<Object>(items));
        // Converts dp to pixels: on a density 2.0 screen, 100 dp becomes 200 px, and the cast
        // drops any fraction.
        itemSize = (int) (ITEM_SIZE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells were built by this method, so they are ImageViews.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        Object item = getItem(position);
        // Items must be a Uri or an Integer. Anything else falls to the Integer cast and unboxing
        // below.
        if (item instanceof Uri)
            Picasso.with(getContext()).load((Uri) item).resize(itemSize, itemSize).centerCrop().into(view);
        else
            view.setImageResource((Integer) item);
        return view;
    }
}
