/*
 * Shows every frame drawable in FRAMES through ImageGridAdapter. A tap starts ImagePickerActivity
 * with the frame's id and the number of photos it takes. That number is read from the resource
 * entry name rather than stored, so the entries in FRAMES and their names must agree. Grid
 * positions map straight to FRAMES indexes, because the adapter receives the ids in the same
 * order.
 */
package global.collagemaker3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Lists the collage frames; a tap opens the photo picker for that frame.
 */
public class SelectGridActivity extends Activity {

    /** The frames that CollageFragmentFactory lays out. Frame f_N_* holds N photos. */
    static final int[] FRAMES = {
            R.drawable.f_2_1, R.drawable.f_2_2, R.drawable.f_2_3, R.drawable.f_2_4, R.drawable.f_2_5,
            R.drawable.f_2_6, R.drawable.f_2_7, R.drawable.f_2_8, R.drawable.f_2_9, R.drawable.f_2_10,
            R.drawable.f_2_11, R.drawable.f_2_12,
            R.drawable.f_3_2, R.drawable.f_3_3, R.drawable.f_3_4, R.drawable.f_3_5, R.drawable.f_3_6,
            R.drawable.f_3_7, R.drawable.f_3_8,
            R.drawable.f_4_1, R.drawable.f_4_2, R.drawable.f_4_3, R.drawable.f_4_4, R.drawable.f_4_5,
            R.drawable.f_4_6, R.drawable.f_4_7, R.drawable.f_4_8
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grid);

        // Boxed into a list because ImageGridAdapter takes a List and draws Integer items as
        // drawable resources.
        ArrayList<Integer> frames = new ArrayList<Integer>();
        for (int frame : FRAMES)
            frames.add(frame);

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ImageGridAdapter(this, frames));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes FRAMES directly. This holds only while the adapter list
                // mirrors FRAMES in order and length.
                int frameId = FRAMES[position];
                Intent intent = new Intent(SelectGridActivity.this, ImagePickerActivity.class);
                intent.putExtra(ImagePickerActivity.EXTRA_FRAME_ID, frameId);
                intent.putExtra(ImagePickerActivity.EXTRA_PHOTO_COUNT, photoCount(frameId));
                startActivity(intent);
            }
        });
    }

    private int photoCount(int frameId) {
        // The second underscore-separated part of the entry name is the photo count: f_3_4 splits
        // into f, 3 and 4, giving 3. A name without a number there throws NumberFormatException.
        return Integer.parseInt(getResources().getResourceEntryName(frameId).split("_")[1]);
    }
}
