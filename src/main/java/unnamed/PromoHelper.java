/*
 * Picks one app at random and offers it in a dialog. It prefers NewMainActivity's in-memory
 * secondaryApps and falls back to the list saved under appGridKey. The positive button starts a
 * view intent on the app's link; the negative button only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import global.collagemaker3d.NewSplash.NewMainActivity;
import global.collagemaker3d.R;

import java.util.List;
import java.util.Random;

/**
 * Promotes one of the feed's other apps (those not on the home grid) to a returning user.
 */
public class PromoHelper {

    /**
     * Shows a dialog naming an app from the loaded list, else from the saved one; its positive button
     * opens the app's link. Shows nothing when neither list holds an app.
     */
    public static void show(final Activity activity) {
        List<AppInfo> apps = NewMainActivity.secondaryApps;
        // An empty in-memory list means the saved list is read instead. loadAppList may return
        // null, which the next check covers.
        if (apps.isEmpty())
            apps = NewMainActivity.loadAppList(activity, NewMainActivity.appGridKey);
        if (apps == null || apps.isEmpty())
            return;

        // nextInt(size) gives an index from 0 to size - 1; with three apps, each of 0, 1 and 2 is
        // equally likely.
        final AppInfo app = apps.get(new Random().nextInt(apps.size()));
        new AlertDialog.Builder(activity)
                .setTitle(app.getName())
                .setMessage("Try " + app.getName() + " ?")
                .setPositiveButton(activity.getString(R.string.some_dialog_title_btn_positive), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Uri.parse does not validate the link. Its scheme decides which app, if
                        // any, handles the view intent.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink())));
                    }
                })
                .setNegativeButton(activity.getString(R.string.some_dialog_title_btn_negative), null)
                .show();
    }
}
