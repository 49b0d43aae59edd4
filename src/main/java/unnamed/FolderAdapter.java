/*
 * Adapts a map from folder name to image Uris for a grid. The key set is copied into a list at
 * construction to give the rows a fixed order. Each row shows a folder icon, the folder name and
 * the size of that folder's Uri list.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import global.collagemaker3d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context context;
    List<String> folderNames = null;
    HashMap<String, List<Uri>> folderImages = null;

    public FolderAdapter(Context context, HashMap<String, List<Uri>> folderImages) {
        this.context = context;
        this.folderImages = folderImages;

        // The order follows the HashMap's iteration, and names added to the map later never
        // appear. getItem and getView look each name up in the map again, so every copied key must
        // stay in the map.
        folderNames = new ArrayList<>(folderImages.keySet());
    }

    @Override
    public int getCount() {
        return folderNames.size();
    }

    @Override
    public Object getItem(int position) {

        return folderImages.get(folderNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        FolderHolder folderHolder;

        // A recycled row keeps its FolderHolder in the view tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.folder_grid_item, parent, false);
            folderHolder = new FolderHolder();
            folderHolder.icon = view.findViewById(R.id.grid_image);
            folderHolder.nameText = view.findViewById(R.id.grid_text);
            folderHolder.countText = view.findViewById(R.id.grid_text_count);

            view.setTag(folderHolder);

        } else {
            view = convertView;
            folderHolder = (FolderHolder) view.getTag();
        }

        String name = folderNames.get(position);
        folderHolder.icon.setImageResource(R.drawable.ic_folder);
        folderHolder.nameText.setText(name);
        folderHolder.countText.setText(String.valueOf(folderImages.get(name).size()));
        return view;
    }

    public class FolderHolder {

        ImageView icon;
        TextView nameText;
        TextView countText;
    }
}
