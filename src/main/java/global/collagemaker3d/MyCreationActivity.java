/*
 * Lists the saved collages. creationsFolder() names the Pictures subfolder that
 * CollageActivity.save writes into and that this screen reads. onCreate collects the regular files
 * there, sorts their absolute paths and hands them to MyCreationAdapter with the grid item layout.
 * The list is built once per onCreate.
 */
package global.collagemaker3d;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.MyCreationAdapter;

/**
 * My Album: the collages saved so far, each with its thumbnail, name and a delete button.
 */
public class MyCreationActivity extends Activity {

    /** Where the collage editor saves, and what this screen lists. */
    public static File creationsFolder() {
        // Under the shared public Pictures directory. Nothing here creates it; save() does.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CollageMaker3D");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        ArrayList<String> paths = new ArrayList<String>();
        // listFiles returns null when the folder doesn't exist yet or can't be read, and the grid
        // then stays empty.
        File[] files = creationsFolder().listFiles();
        if (files != null)
            for (File file : files)
                if (file.isFile())
                    paths.add(file.getAbsolutePath());
        // Sorting full paths orders by file name. For collage_ names of equal length that is save
        // order, oldest first.
        Collections.sort(paths);

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new MyCreationAdapter(this, R.layout.grid_mycreation_gridadpater, paths));
    }
}
