/*
 * Lists saved creations by file path in a grid, each cell showing the decoded image and the file
 * name, with a delete button that asks for confirmation. Confirming removes the file's MediaStore
 * row, then the list entry and the file on disk, and refreshes the grid. ArrayAdapter's remove is
 * routed to the same deletePath step.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import global.collagemaker3d.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MyCreationAdapter extends ArrayAdapter {

    List<String> paths;
    Context context;
    /**
     * Overwritten on every getView with the path of the row bound last.
     */
    private String currentPath;
    LayoutInflater inflater;
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public MyCreationAdapter(Context context, int resource, List paths) {
        super(context, resource, paths);

        this.context = context;
        this.paths = paths;

        inflater = LayoutInflater.from(context);

    }


    /**
     * Deletes MediaStore.Files rows whose DATA column equals the file's path, trying the canonical
     * path first. If building the canonical path throws, the absolute path is used in its place.
     */
    public void deleteMediaEntry(ContentResolver resolver, File f) {
        String canonicalPath;
        try {
            canonicalPath = f.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = f.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");

        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath}
        );
        // The absolute path is tried as a second match only when no row matched and the two paths
        // differ, as they can through a symbolic link. The count from the second delete is not
        // checked.
        if (result == 0) {
            final String absolutePath = f.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath}
                );
            }
        }

    }

    /**
     * Removes the first matching entry from the list passed to the constructor, deletes the file
     * without checking File.delete's result, and refreshes the grid.
     */
    public void deletePath(String path) {
        paths.remove(path);
        File f = new File(path);
        f.delete();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        // New cells store their ItemHolder in the view tag, and recycled cells reuse it, so the
        // view lookups run once per inflated cell.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.grid_mycreation_gridadpater, null);
            holder.thumbnail = convertView.findViewById(R.id.myImage);
            holder.deleteButton = convertView.findViewById(R.id.delete);

            holder.title = convertView.findViewById(R.id.textview);

            convertView.setTag(holder);
        } else {

            holder = (ItemHolder) convertView.getTag();
        }

        currentPath = paths.get(position);
        // Takes the text after the last slash. A path without a slash shows whole, since
        // lastIndexOf gives -1 and substring then starts at 0.
        String fileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        holder.title.setText(fileName);
        // A new listener is set on every bind, so the handler captures that bind's position. Both
        // deletes read paths.get(position) again when the dialog is confirmed.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(context);
                deleteDialog.setTitle("Sure to Delete ?");
                deleteDialog.setCancelable(true);
                deleteDialog.setPositiveButton(context.getString(R.string.some_dialog_title_btn_positive), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // Uses the position captured when this row was bound. Removes the
                            // MediaStore row, then the list entry and the file itself.
                            deleteMediaEntry(context.getContentResolver(), new File(paths.get(position)));

                            deletePath(paths.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();

                    }
                });

                deleteDialog.setNegativeButton(context.getString(R.string.some_dialog_title_btn_negative),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                deleteDialog.create();
                deleteDialog.show();
            }
        });


        // The whole file is decoded on every bind; decodeFile returns null for a file it cannot
        // decode.
        holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));

        return convertView;
    }

    @Override
    public void remove(Object object) {
        // Casts to String, so only path strings may be passed. Removing an entry also deletes its
        // file.
        deletePath((String) object);
    }

    class ItemHolder {
        ImageView thumbnail;
        public TextView title;
        public ImageView deleteButton;

        private ItemHolder() {}
    }
}
