/*
 * Runs the photo-picking step between frame choice and editor. The grid first shows one cell per
 * MediaStore folder. Tapping a folder swaps the grid's adapter and click listener for that
 * folder's photos. Each photo tap then appends to the static selectedImages until the frame's
 * photo count is reached. Done passes only the frame id on; the picks travel through the static
 * list, which onCreate clears so each visit starts empty.
 */
package global.collagemaker3d;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FolderAdapter;

/**
 * Picks the photos for a frame: the phone's photo folders first, then a folder's photos. Done opens the
 * collage editor with the photos picked.
 */
public class ImagePickerActivity extends Activity {

    /**
     * Intent extra keys shared with SelectGridActivity and CollageActivity.
     */
    public static final String EXTRA_FRAME_ID = "frameId";
    public static final String EXTRA_PHOTO_COUNT = "photoCount";

    /** The photos picked, in order; the collage fragments read them. */
    public static ArrayList<Uri> selectedImages = new ArrayList<Uri>();

    private int frameId;
    /**
     * A missing extra gives 0. Then no photo can be added, and Done only ever shows the toast.
     */
    private int photoCount;
    private GridView grid;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // Cleared before anything reads it, so picks from an earlier visit never reach this
        // editor.
        selectedImages.clear();
        frameId = getIntent().getIntExtra(EXTRA_FRAME_ID, 0);
        photoCount = getIntent().getIntExtra(EXTRA_PHOTO_COUNT, 0);

        grid = findViewById(R.id.grid);
        final FolderAdapter folderAdapter = new FolderAdapter(this, loadFolders());
        grid.setAdapter(folderAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each FolderAdapter item is cast to the Uri list of one folder, the value type of
                // the map handed to it.
                showPhotos((List<Uri>) folderAdapter.getItem(position));
            }
        });

        doneButton = findViewById(R.id.done);
        // Must follow the findViewById above, since showPickedCount writes the button's label.
        showPickedCount();
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedImages.isEmpty()) {
                    Toast.makeText(ImagePickerActivity.this, "Pick at least one photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ImagePickerActivity.this, CollageActivity.class);
                // Only the frame id goes into the intent; the editor's fragment takes the photos
                // from selectedImages.
                intent.putExtra(EXTRA_FRAME_ID, frameId);
                startActivity(intent);
            }
        });
    }

    /** The photos in MediaStore, by the name of the folder that holds them. */
    private HashMap<String, List<Uri>> loadFolders() {
        HashMap<String, List<Uri>> folders = new HashMap<String, List<Uri>>();
        // Column order fixes the indexes read below: 0 is the file path, 1 the folder's display
        // name.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        // A null cursor leaves the folder grid empty.
        if (cursor == null)
            return folders;
        try {
            while (cursor.moveToNext()) {
                String folder = cursor.getString(1);
                // Rows are grouped by folder name in cursor order. Three Camera rows and one
                // Screenshots row give two entries holding 3 and 1 photos. A null name is a valid
                // HashMap key and forms its own group.
                if (!folders.containsKey(folder))
                    folders.put(folder, new ArrayList<Uri>());
                // Photos are referenced by file Uri built from the DATA path, not by content Uri.
                folders.get(folder).add(Uri.fromFile(new File(cursor.getString(0))));
            }
        } finally {
            // Closed in finally, so a failure while reading rows still releases the cursor.
            cursor.close();
        }
        return folders;
    }

    private void showPhotos(final List<Uri> photos) {
        // Both the adapter and the listener are replaced, and nothing here restores the folder
        // list afterwards.
        grid.setAdapter(new ImageGridAdapter(this, photos));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps past the limit are ignored, and the same photo tapped twice is added twice.
                // With photoCount 2, taps on three photos keep the first two.
                if (selectedImages.size() < photoCount) {
                    selectedImages.add(photos.get(position));
                    showPickedCount();
                }
            }
        });
    }

    private void showPickedCount() {
        // For example, one pick toward a three-photo frame reads Done (1/3).
        doneButton.setText("Done (" + selectedImages.size() + "/" + photoCount + ")");
    }
}
