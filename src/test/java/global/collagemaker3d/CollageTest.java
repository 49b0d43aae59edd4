/*
 * Robolectric tests of the whole editing flow: frame grid to picker, picker folders and pick
 * limit, the factory's choice of fragment and frame type, effect blending, drag and pinch on a
 * photo, and saving. setUp registers MediaStoreStub as the media provider and writes four
 * solid-colour camera JPEGs and one screenshot to shared storage. The picker should therefore find
 * a Camera folder of four and a Screenshots folder of one. Most tests skip the picker and set
 * ImagePickerActivity.selectedImages directly before starting the editor, because the editor's
 * fragment reads the picks from there.
 */
package global.collagemaker3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import host.MediaStoreStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CollageFragmentFactory;
import unnamed.FourCollageFragment;
import unnamed.FrameType;
import unnamed.OneCollageFragment;
import unnamed.ResourceListener;
import unnamed.ThreeCollageFragment;
import unnamed.TwoCollageFragment;

/**
 * Native graphics mode makes Canvas drawing, getPixel and JPEG encoding work on real pixels, which
 * the blend and save checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    private Application app;
    /**
     * The four camera photo Uris in creation order; tests use prefixes of this list as the
     * selection.
     */
    private final List<Uri> photos = new ArrayList<Uri>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The media authority is the one MediaStore's content URIs use, so the picker's query
        // reaches the stub.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // A distinct colour per photo keeps the photos' pixels apart.
        int[] colors = {Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY};
        for (int i = 0; i < colors.length; i++)
            photos.add(Uri.fromFile(photo(new File(camera, "photo" + i + ".jpg"), colors[i])));
        // The screenshot stays out of photos. It exists only so the picker lists a second folder.
        photo(new File(screenshots, "screen.png"), Color.BLACK);
    }

    private static File photo(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // A solid 80 by 60 bitmap saved at quality 95: the tests only need a decodable image of a
        // known colour.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private Intent nextStarted() {
        // Returns the next started intent, or null when nothing was started, which the
        // Done-without-picks check relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the editor for the frame with the first count photos picked. */
    private CollageActivity openEditor(int frameId, int count) {
        // Assigns a fresh list rather than clearing, replacing whatever an earlier test left in
        // the static field.
        ImagePickerActivity.selectedImages = new ArrayList<Uri>(photos.subList(0, count));
        Intent intent = new Intent(app, CollageActivity.class).putExtra(ImagePickerActivity.EXTRA_FRAME_ID, frameId);
        // setup drives the activity from create through resume and makes it visible.
        CollageActivity editor = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Idling the main looper lets the committed fragment transaction and other queued work run
        // before the test inspects the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Fragment fragment(CollageActivity editor) {
        // Found by the container id that CollageActivity added it to.
        return editor.getFragmentManager().findFragmentById(R.id.collage);
    }

    private static int centerPixel(View view) {
        // Renders the view into an offscreen bitmap of its size, so the view must already have a
        // nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The centre of a 200 by 150 view is pixel (100, 75).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        // One pointer per point, with ids 0, 1 and so on in argument order.
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // The event carries the given action and coordinates, precision 1, and zero for every
        // other field. Dispatching it reaches the view's touch listener.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        // The flattened 3 by 3 matrix in row order; MSCALE_X and MTRANS_X/Y index into it.
        matrix.getValues(values);
        return values;
    }

    @Test
    public void frameTapOpensPickerWithFrameAndPhotoCount() {
        SelectGridActivity frames = Robolectric.buildActivity(SelectGridActivity.class).setup().get();
        GridView grid = frames.findViewById(R.id.grid);
        // One cell per FRAMES entry.
        assertEquals(27, grid.getAdapter().getCount());

        int position = 0;
        // The test searches the adapter rather than hardcoding a position, so reordering FRAMES
        // doesn't break it.
        while (!grid.getAdapter().getItem(position).equals(R.drawable.f_3_4))
            position++;
        grid.performItemClick(null, position, 0);
        Intent picker = nextStarted();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(R.drawable.f_3_4, picker.getIntExtra(ImagePickerActivity.EXTRA_FRAME_ID, 0));
        // The 3 comes from the entry name f_3_4.
        assertEquals(3, picker.getIntExtra(ImagePickerActivity.EXTRA_PHOTO_COUNT, 0));
    }

    @Test
    public void pickerListsFoldersAndPicksUpToTheFramesCount() {
        Intent intent = new Intent(app, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_FRAME_ID, R.drawable.f_2_8)
                .putExtra(ImagePickerActivity.EXTRA_PHOTO_COUNT, 2);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        // populateItems builds the child views without a real layout pass, so getChildAt works
        // below.
        shadowOf(grid).populateItems();
        Map<String, String> counts = new HashMap<String, String>();
        for (int i = 0; i < grid.getChildCount(); i++)
            counts.put(text(grid.getChildAt(i), R.id.grid_text), text(grid.getChildAt(i), R.id.grid_text_count));
        // Folder labels and counts are read from FolderAdapter's item views. Comparing maps
        // ignores HashMap iteration order.
        assertEquals(Map.of("Camera", "4", "Screenshots", "1"), counts);

        // With no picks, Done shows the toast and starts nothing.
        picker.findViewById(R.id.done).performClick();
        assertEquals("Pick at least one photo", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Folder order follows HashMap iteration, so the position of the Camera cell is looked up.
        int camera = text(grid.getChildAt(0), R.id.grid_text).equals("Camera") ? 0 : 1;
        grid.performItemClick(grid.getChildAt(camera), camera, 0);
        assertEquals(4, grid.getAdapter().getCount());
        // Three taps against a limit of 2: the third is ignored.
        for (int i = 0; i < 3; i++)
            grid.performItemClick(null, i, 0);
        assertEquals(2, ImagePickerActivity.selectedImages.size());
        picker.findViewById(R.id.done).performClick();
        Intent editor = nextStarted();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        // Only the frame id is passed on; the photos stay in the static list.
        assertEquals(R.drawable.f_2_8, editor.getIntExtra(ImagePickerActivity.EXTRA_FRAME_ID, 0));
    }

    @Test
    public void editorShowsTheFragmentForThePhotoCountInTheFramesLayout() {
        int[] frames = {R.drawable.f_2_1, R.drawable.f_2_8, R.drawable.f_3_4, R.drawable.f_4_4};
        Class<?>[] fragments = {OneCollageFragment.class, TwoCollageFragment.class, ThreeCollageFragment.class, FourCollageFragment.class};
        // The expected weight of the first image in each case. This checks that the frame, not
        // just the photo count, shaped the layout.
        float[] firstWeights = {1, 4, 3, 1};
        int[] images = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
        for (int count = 1; count <= 4; count++) {
            // The fragment class follows the photo count: count 1 with frame f_2_1 still expects
            // OneCollageFragment.
            Fragment fragment = fragment(openEditor(frames[count - 1], count));
            assertEquals(fragments[count - 1], fragment.getClass());
            View collage = fragment.getView();
            for (int i = 0; i < count; i++)
                assertNotNull(((ImageView) collage.findViewById(images[i])).getDrawable());
            assertEquals(firstWeights[count - 1], ((LinearLayout.LayoutParams) collage.findViewById(R.id.img1).getLayoutParams()).weight, 0);
        }
    }

    @Test
    public void factoryPicksFragmentByPhotoCountAndFrameTypeByFrame() {
        // Counts 0 and 5 lie outside one to four and expect a plain Fragment.
        Class<?>[] byCount = {Fragment.class, OneCollageFragment.class, TwoCollageFragment.class,
                ThreeCollageFragment.class, FourCollageFragment.class, Fragment.class};
        for (int count = 0; count <= 5; count++) {
            // Takes count photos, up to the four available; for 5, a repeat of the first photo is
            // appended.
            ImagePickerActivity.selectedImages = new ArrayList<Uri>(photos.subList(0, Math.min(count, 4)));
            if (count == 5)
                ImagePickerActivity.selectedImages.add(photos.get(0));
            assertEquals(byCount[count], CollageFragmentFactory.createFragment(R.drawable.f_2_1).getClass());
        }

        // Each row holds a photo count, then pairs of frame id and expected frameType. A frame
        // from another count's family expects null.
        Object[][] framesByCount = {
                {2, R.drawable.f_2_4, FrameType.V55, R.drawable.f_2_7, FrameType.H64, R.drawable.f_2_8, FrameType.H46,
                        R.drawable.f_2_12, FrameType.H55, R.drawable.f_4_1, null},
                {3, R.drawable.f_3_2, FrameType.V5V5H5, R.drawable.f_3_3, FrameType.H3H4H345, R.drawable.f_3_4,
                        FrameType.H3H4H3, R.drawable.f_3_8, FrameType.H3H3H3, R.drawable.f_2_1, null},
                {4, R.drawable.f_4_2, FrameType.H5V5V5H5V5V5, R.drawable.f_4_4, FrameType.H1H1H1H1, R.drawable.f_4_5,
                        FrameType.H7V5V5H4H6H3, R.drawable.f_4_6, FrameType.V3V2V2V3, R.drawable.f_4_7,
                        FrameType.H7V7V3H3V7V3, R.drawable.f_4_8, FrameType.V5H5H5V5H7H3, R.drawable.f_2_1, null}};
        for (Object[] frames : framesByCount) {
            ImagePickerActivity.selectedImages = new ArrayList<Uri>(photos.subList(0, (Integer) frames[0]));
            for (int i = 1; i < frames.length; i += 2)
                assertEquals(frames[i + 1], ReflectionHelpers.getField(CollageFragmentFactory.createFragment((Integer) frames[i]), "frameType"));
        }
    }

    @Test
    public void effectTapBlendsOverEveryPhoto() {
        CollageActivity editor = openEditor(R.drawable.f_2_1, 2);
        View collage = fragment(editor).getView();
        ImageView first = collage.findViewById(R.id.img1);
        ImageView second = collage.findViewById(R.id.img2);
        // Both centre pixels are captured, so the check proves the blend reached both photos, not
        // just the first.
        int firstBefore = centerPixel(first);
        int secondBefore = centerPixel(second);

        RecyclerView effects = editor.findViewById(R.id.effects);
        // Taps the image of the first effect cell.
        effects.getChildAt(0).findViewById(R.id.imageView1).performClick();
        assertNotEquals(firstBefore, centerPixel(first));
        assertNotEquals(secondBefore, centerPixel(second));
    }

    @Test
    public void effectTapWithNoPhotoLeavesTheEditorAlone() {
        CollageActivity editor = openEditor(R.drawable.f_2_1, 0);
        // Zero photos give a fragment without ResourceListener, so CollageActivity's instanceof
        // guard is what makes the tap a no-op.
        assertFalse(fragment(editor) instanceof ResourceListener);
        RecyclerView effects = editor.findViewById(R.id.effects);
        effects.getChildAt(0).findViewById(R.id.imageView1).performClick();
        // isFinishing stays false: the tap did not close the editor.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void dragMovesAndPinchZoomsAPhoto() {
        ImageView photo = fragment(openEditor(R.drawable.f_2_1, 2)).getView().findViewById(R.id.img1);
        // The matrix before any touch. The first down copies it as the starting matrix when it
        // switches the scale type.
        float[] before = values(photo.getImageMatrix());

        touch(photo, MotionEvent.ACTION_DOWN, new float[]{10, 10});
        touch(photo, MotionEvent.ACTION_MOVE, new float[]{40, 30});
        touch(photo, MotionEvent.ACTION_UP, new float[]{40, 30});
        float[] dragged = values(photo.getImageMatrix());
        // The drag from (10,10) to (40,30) grows the translation by 30 and 20.
        assertEquals(before[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, new float[]{20, 20});
        // A pointer-down for index 1, set through the action's pointer-index bits, with the
        // fingers 20 px apart.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{20, 20}, new float[]{40, 20});
        touch(photo, MotionEvent.ACTION_MOVE, new float[]{0, 20}, new float[]{60, 20});
        // The spread grows from 20 to 60, so the X scale becomes three times its value after the
        // drag.
        assertEquals(dragged[Matrix.MSCALE_X] * 3, values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void saveWritesTheCollageAsAnImageFile() {
        CollageActivity editor = openEditor(R.drawable.f_2_1, 2);
        editor.findViewById(R.id.save).performClick();

        File[] saved = MyCreationActivity.creationsFolder().listFiles();
        // Exactly one file: this test's single save.
        assertEquals(1, saved.length);
        // The toast names the written path.
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The decoded JPEG is as wide as the collage container, so the whole container was
        // rasterised.
        assertEquals(editor.findViewById(R.id.collage).getWidth(), image.getWidth());
    }
}
