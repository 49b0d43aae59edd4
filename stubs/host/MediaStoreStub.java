// Stand-in for the phone's media store, for runs under Robolectric, where there is none: a content
// provider (to be registered for the authority "media") whose image rows are the image files found under
// the shared storage folder (the one that holds DCIM and Pictures), read anew at each query. Rows follow the
// files, so a delete removes no row.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStub extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Rows of the image files, with the columns asked for among their path and their folder's name. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and the sort order are ignored here, unlike in the real media
        // store, which filters and sorts by them. Columns other than DATA and BUCKET_DISPLAY_NAME
        // come back null.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> images = new ArrayList<File>();
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile(), images);
        for (File image : images) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(MediaStore.Images.Media.DATA))
                    row[i] = image.getAbsolutePath();
                else if (projection[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    row[i] = image.getParentFile().getName();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void findImages(File folder, List<File> images) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory())
                findImages(file, images);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                images.add(file);
        }
    }

    @Override
    public String getType(Uri uri) {
        // The real media store answers with a MIME type for its URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Rows follow the files: write the file instead");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
