/*
 * Builds the collage editor. onCreate asks CollageFragmentFactory for a fragment for the frame id
 * the picker passed, and adds it to the collage container. It then fills a horizontal list with
 * the effect drawables and wires Save. An effect tap reaches the fragment only when the fragment
 * implements ResourceListener. save() rasterises whatever the collage container draws at that
 * moment. It therefore needs the view laid out, because Bitmap.createBitmap rejects a zero width
 * or height.
 */
package global.collagemaker3d;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CollageFragmentFactory;
import unnamed.EffectListAdapter;
import unnamed.ResourceListener;

/**
 * The collage editor: the picked photos in the frame's layout, a row of effects to lay over them, and Save.
 */
public class CollageActivity extends Activity {

    /**
     * The same array is handed to EffectListAdapter twice below. The id a tap reports is passed on
     * to the fragment unchanged.
     */
    private static final int[] EFFECTS = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3};
    /**
     * Quality for Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 90;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        // A missing extra yields frame id 0. The tests show the factory also reads
        // ImagePickerActivity.selectedImages, so the picks must be stored before this activity
        // starts.
        fragment = CollageFragmentFactory.createFragment(getIntent().getIntExtra(ImagePickerActivity.EXTRA_FRAME_ID, 0));
        getFragmentManager().beginTransaction().add(R.id.collage, fragment).commit();

        EffectListAdapter effectAdapter = new EffectListAdapter(this, EFFECTS, EFFECTS);
        effectAdapter.setClickListener(new EffectListAdapter.EffectClickListener() {
            @Override
            public void onEffectClick(int position, int resourceId) {
                // A fragment without ResourceListener ignores the tap; the tests get one when no
                // photo is picked.
                if (fragment instanceof ResourceListener)
                    ((ResourceListener) fragment).applyResource(resourceId);
            }
        });
        RecyclerView effects = findViewById(R.id.effects);
        effects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effects.setAdapter(effectAdapter);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /** Writes the collage as a JPEG into the creations folder and says where. */
    private void save() {
        View collage = findViewById(R.id.collage);
        // ARGB_8888 keeps full colour and alpha. Drawing the container paints its whole child
        // hierarchy, fragment and photos included, into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(bitmap));

        File folder = MyCreationActivity.creationsFolder();
        // The millisecond timestamp gives each save its own name. Names of equal length then sort
        // in save order, which the sorted list in MyCreationActivity relies on.
        File file = new File(folder, "collage_" + System.currentTimeMillis() + ".jpg");
        try {
            // mkdirs returns false when the folder already exists, and the result is not checked.
            // A folder that truly can't be made surfaces as the FileNotFoundException (an
            // IOException) from the stream below.
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                // Closing in finally releases the file even if compress throws. An IOException
                // from close lands in the catch below.
                out.close();
            }
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the collage: " + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // Recycled on every path, success or failure, since the bitmap serves only this one
            // write.
            bitmap.recycle();
        }
    }
}
