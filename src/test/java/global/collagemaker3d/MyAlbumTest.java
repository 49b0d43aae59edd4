package global.collagemaker3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import host.MediaStoreStub;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {

    private static GridView openAlbum() {
        GridView grid = Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.grid);
        // populateItems has Robolectric's shadow create a child view for each adapter item, and
        // the getChildAt calls in this test rely on those children.
        shadowOf(grid).populateItems();
        return grid;
    }

    /**
     * button is one of the AlertDialog.BUTTON_ constants. Idling the main looper after the press
     * runs any queued work, so a removal has reached the adapter before the caller counts items.
     */
    private static void answerDelete(GridView grid, int position, int button) {
        grid.getChildAt(position).findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure to Delete ?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumListsSavedCollagesAndDeletesOnlyOnYes() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        File folder = MyCreationActivity.creationsFolder();
        folder.mkdirs();
        File first = new File(folder, "collage_1.jpg");
        for (File file : new File[]{first, new File(folder, "collage_2.jpg")})
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }

        GridView grid = openAlbum();
        // Both JPEGs written above appear as children because openAlbum populated the grid.
        assertEquals(2, grid.getChildCount());
        assertEquals("collage_1.jpg", ((TextView) grid.getChildAt(0).findViewById(R.id.textview)).getText().toString());

        // A negative answer must leave the adapter at two items.
        answerDelete(grid, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, grid.getAdapter().getCount());
        // A positive answer drops the first item from the adapter and removes its file from the
        // folder.
        answerDelete(grid, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(first.exists());

        // A new activity lists only collage_2.jpg, which shows that the removal lasts beyond the
        // first screen.
        grid = openAlbum();
        assertEquals(1, grid.getChildCount());
        assertEquals("collage_2.jpg", ((TextView) grid.getChildAt(0).findViewById(R.id.textview)).getText().toString());
    }
}
