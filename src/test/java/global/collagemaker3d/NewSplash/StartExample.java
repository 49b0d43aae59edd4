package global.collagemaker3d.NewSplash;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import global.collagemaker3d.R;

import host.FeedServer;
import host.MediaStoreStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part (the promo feed server, the media store), launches the home screen as the
 * launcher does, prints what it shows and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        FeedServer feed = FeedServer.start(new File("stubs/host/feed"));
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");

        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class);
        controller.get().appListUrl = feed.url("list.json");
        NewMainActivity home = controller.setup().get();
        ViewGroup grid = home.findViewById(R.id.gridview);
        // Waits up to 10 seconds of wall-clock time, idling the looper every 10 ms, until the feed
        // has filled the grid.
        for (long end = System.currentTimeMillis() + 10000; grid.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // These ten 100 ms steps move the looper clock one more second, so work posted with short
        // delays after the grid fills runs before the screen is read and drawn.
        for (int i = 0; i < 10; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Each button is a ViewGroup whose first child is the label TextView. Another layout would
        // break the two casts.
        for (int id : new int[]{R.id.start, R.id.myalbum, R.id.rate, R.id.more})
            System.out.println("Button: " + ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getText());
        for (int i = 0; i < grid.getChildCount(); i++)
            System.out.println("Promo app: " + ((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText());

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        feed.stop();
    }
}
