/*
 * Tests the home screen against a FeedServer that serves the files of stubs/host/feed on a
 * loopback port. Each test runs setUp first: it clears the static primaryApps and secondaryApps
 * lists, starts a server and grants the three runtime permissions. launch sets appListUrl before
 * the activity's lifecycle starts, and idleUntil pumps the main looper while the fetch completes.
 * The tests then cover the ten-app home grid, the two secondary apps, the lists saved by
 * loadAppList, the offline and not-JSON cases, the reload after a connectivity change, the link
 * and toast answers, permissions, the promo dialog, the Exit screen and the app-indexing view
 * action. tearDown stops the server.
 */
package global.collagemaker3d.NewSplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import global.collagemaker3d.MyCreationActivity;
import global.collagemaker3d.R;
import global.collagemaker3d.SelectGridActivity;

import host.FeedServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setUp grants all three of these permissions, so most launches find them held. The permission
     * test denies them to see the request made.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private FeedServer feed;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These lists are static, so they outlive an activity and a test. Without clearing them,
        // one test's apps would still be present when the next launch starts. Tests that clear a
        // list again before a second launch rely on the same point.
        NewMainActivity.primaryApps.clear();
        NewMainActivity.secondaryApps.clear();
        // Each test gets its own server on a free port, so feed.url gives a different address in
        // each test.
        feed = FeedServer.start(new File("stubs/host/feed"));
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    @After
    public void tearDown() {
        feed.stop();
    }

    /**
     * Checks done in wall-clock time as well as looper time. The main looper is idled every 10 ms
     * until done holds or 10 seconds pass, and the test fails if done is still false then.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a MaterialRippleLayout, which hands the click to its child once the ripple has run. */
    private static void clickRipple(View ripple) {
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The up event comes 50 ms after the down at the same point (5, 5) inside the view, so it
        // reads as a tap. idleFor then moves the paused main looper one second on, so the click
        // that the ripple passes on runs before the caller checks.
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * online gives a connected Wi-Fi NetworkInfo as the active network. offline sets no active
     * network at all (null).
     */
    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * appListUrl is set between building the activity and calling setup, so it is already in place
     * when onCreate and the rest of the start run.
     */
    private NewMainActivity launch(String feedUrl) {
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class);
        controller.get().appListUrl = feedUrl;
        return controller.setup().get();
    }

    /** Starts online on the twelve-app feed and waits for the home grid. */
    private NewMainActivity launchWithFeed() throws InterruptedException {
        final NewMainActivity home = launch(feed.url("list.json"));
        // The first child in the grid means the fetch has finished and the adapter is filled.
        idleUntil(() -> grid(home).getChildCount() > 0);
        return home;
    }

    private static TwoWayGridView grid(NewMainActivity home) {
        return home.findViewById(R.id.gridview);
    }

    /**
     * Robolectric removes and returns the oldest intent started through the application that the
     * test has not read yet. It gives null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String appName(View item) {
        return ((TextView) item.findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void feedFillsHomeGridWithTenAndSavesBothLists() throws Exception {
        NewMainActivity home = launchWithFeed();

        // The feed holds twelve apps: ten fill the grid in primaryApps order and two go to
        // secondaryApps.
        assertEquals(10, grid(home).getChildCount());
        assertEquals(2, NewMainActivity.secondaryApps.size());
        for (int i = 0; i < 10; i++)
            assertEquals(NewMainActivity.primaryApps.get(i).getName(), appName(grid(home).getChildAt(i)));
        // Each list is also saved under its own key, applistmain for the ten and appGridKey for
        // the two. The offline and Exit tests read these saved copies back.
        assertEquals(10, NewMainActivity.loadAppList(app, "applistmain").size());
        assertEquals(2, NewMainActivity.loadAppList(app, NewMainActivity.appGridKey).size());
        // When the start is online, the header stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void offlineStartShowsSavedListAndHeader() throws Exception {
        // The first, online launch saves the lists. Clearing primaryApps and going offline leaves
        // the second launch only the saved copy to fill its ten items from.
        launchWithFeed();
        NewMainActivity.primaryApps.clear();
        setOnline(false);

        NewMainActivity home = launch(feed.url("list.json"));

        assertEquals(10, grid(home).getChildCount());
        // Offline, the header is visible and the ad view is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.adviewer).getVisibility());
    }

    @Test
    public void feedThatIsNotJsonLeavesGridEmpty() throws Exception {
        // A PNG served in place of the feed cannot be parsed as JSON. The screen still sets an
        // adapter, an empty one, so the wait is on the adapter rather than on children.
        final NewMainActivity home = launch(feed.url("icon1.png"));

        idleUntil(() -> grid(home).getAdapter() != null);
        assertEquals(0, grid(home).getChildCount());
    }

    @Test
    public void networkChangeReloadsFeedAfterFourSeconds() throws Exception {
        setOnline(false);
        final NewMainActivity home = launch(feed.url("list.json"));
        // Started offline, the screen fetches nothing and sets no adapter.
        assertNull(grid(home).getAdapter());

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Three seconds after the broadcast there is still no adapter. The next second brings the
        // clock to four, the reload starts, and the real fetch is then awaited until ten apps
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(grid(home).getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> grid(home).getChildCount() == 10);
    }

    @Test
    public void promoLinksOpenOnline() throws Exception {
        NewMainActivity home = launchWithFeed();
        AppInfo first = NewMainActivity.primaryApps.get(0);

        // The first grid item opens its app link. The more button opens that same first app's
        // account link, and rate opens the market URL.
        grid(home).getChildAt(0).performClick();
        assertEquals(first.getAppLink(), nextStarted().getDataString());
        clickRipple(home.findViewById(R.id.more));
        assertEquals(first.getAccountLink(), nextStarted().getDataString());
        clickRipple(home.findViewById(R.id.rate));
        assertEquals(AppConstants.MARKET_URL, nextStarted().getDataString());
        // The privacy text starts a VIEW intent for an https address.
        home.findViewById(R.id.text).performClick();
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
    }

    @Test
    public void promoLinksToastOfflineOrWithoutMarket() throws Exception {
        NewMainActivity home = launchWithFeed();
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, as on a device without a market app. The screen answers with a
        // toast.
        shadowOf(app).checkActivities(true);
        clickRipple(home.findViewById(R.id.rate));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        setOnline(false);
        grid(home).getChildAt(0).performClick();
        // Offline, the grid item, more and rate each toast instead of starting anything.
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        clickRipple(home.findViewById(R.id.more));
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts first proves that the next message, the same text as before, comes
        // from rate itself.
        ShadowToast.reset();
        clickRipple(home.findViewById(R.id.rate));
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        // None of the taps in this test left a started intent to read.
        assertNull(nextStarted());
    }

    @Test
    public void permissionsAreAskedAndTheAnswerToasted() throws Exception {
        launch(feed.url("list.json"));
        // The permissions were granted in setUp, so this launch toasts success at once.
        assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());

        shadowOf(app).denyPermissions(PERMISSIONS);
        NewMainActivity home = launch(feed.url("list.json"));
        // With the permissions denied, the launch requests all three.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(PERMISSIONS.length, asked.length);

        int granted = PackageManager.PERMISSION_GRANTED;
        // The test hands the result back directly with request code 1. All three granted toasts
        // Permission Granted, and any one denied toasts Permission Denied.
        home.onRequestPermissionsResult(1, asked, new int[]{granted, granted, granted});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, asked, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondOnlineStartShowsPromoDialog() throws Exception {
        launchWithFeed();
        // The first online launch shows no promo dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The promoted app is then looked up by name in the list saved under appGridKey, because
        // the static list has been cleared.
        NewMainActivity.secondaryApps.clear();
        launch(feed.url("list.json"));
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        String name = shadowOf(promo).getTitle().toString();
        AppInfo promoted = null;
        for (AppInfo candidate : NewMainActivity.loadAppList(app, NewMainActivity.appGridKey))
            if (candidate.getName().equals(name))
                promoted = candidate;

        // The positive button opens the promoted app's link. Idling the looper runs the click's
        // work before the intent is read.
        promo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(promoted.getAppLink(), nextStarted().getDataString());
    }

    @Test
    public void backOpensExitWhoseGridOpensLinksAndYesOrNoLeaves() throws Exception {
        NewMainActivity home = launchWithFeed();
        // Back starts Exit. The test builds that activity from the very intent the home screen
        // started.
        home.onBackPressed();
        Exit exit = Robolectric.buildActivity(Exit.class, nextStarted()).setup().get();
        GridView others = exit.findViewById(R.id.list_exit);
        shadowOf(others).populateItems();
        // The Exit grid shows the two secondary apps, and a tap on item 1 opens the link of
        // secondaryApps entry 1.
        assertEquals(2, others.getChildCount());

        others.performItemClick(others.getChildAt(1), 1, 1);
        assertEquals(NewMainActivity.secondaryApps.get(1).getAppLink(), nextStarted().getDataString());
        // With the static list cleared, a new Exit screen fills its grid from the list saved under
        // appGridKey, so item 1 opens the saved entry 1's link.
        NewMainActivity.secondaryApps.clear();
        GridView saved = Robolectric.buildActivity(Exit.class).setup().get().findViewById(R.id.list_exit);
        shadowOf(saved).populateItems();
        saved.performItemClick(saved.getChildAt(1), 1, 1);
        assertEquals(NewMainActivity.loadAppList(app, NewMainActivity.appGridKey).get(1).getAppLink(), nextStarted().getDataString());
        // No starts the home screen again, and Yes finishes the Exit screen.
        exit.findViewById(R.id.btnno).performClick();
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void startAndMyAlbumOpenTheirScreens() throws Exception {
        // These two buttons need no feed, so the test does not wait for the grid.
        NewMainActivity home = launch(feed.url("list.json"));
        clickRipple(home.findViewById(R.id.start));
        assertEquals(SelectGridActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickRipple(home.findViewById(R.id.myalbum));
        assertEquals(MyCreationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void appIndexingViewStartsAndEndsWithTheScreen() throws Exception {
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class);
        controller.get().appListUrl = feed.url("list.json");
        // apiClient is a private field of the activity, so the test reads it by reflection.
        ApiClient client = ReflectionHelpers.getField(controller.setup().get(), "apiClient");
        // After setup, the client is connected and holds one action in progress.
        assertTrue(client.isConnected());
        assertEquals(1, client.getActionsInProgress().size());

        // Pausing and stopping ends the action and disconnects the client.
        controller.pause().stop();
        assertFalse(client.isConnected());
        assertEquals(0, client.getActionsInProgress().size());
    }
}
