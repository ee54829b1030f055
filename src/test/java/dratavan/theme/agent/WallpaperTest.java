/*
 * Tests for the wallpaper list, its columns choice, applying a wallpaper, the full view, the
 * parser and the Retry screen, against the local wallpaper server. One server is shared by the
 * class. Tests that need it down stop it, set the field to null and start it again afterwards.
 * Each test clears the image loader's caches and then starts a new MainActivity, so images come
 * from this test's server. Lists are read through RecyclerView view holders, and images through
 * the bitmap of each ImageView.
 */
package dratavan.theme.agent;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.d.a.b.d_2;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dratavan.theme.agent.core.wallpaper.Wallpaper;
import dratavan.theme.agent.core.wallpaper.WallpaperEntry;
import dratavan.theme.agent.core.wallpaper.WallpaperParser;
import dratavan.theme.agent.core.wallpaper.WallpaperStore;
import dratavan.theme.agent.fragments.RetryFragment;
import dratavan.theme.agent.fragments.WallpaperListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallpapers (issue 8) with the wallpaper server stand-in on localhost: the list, the columns
 * choice, apply, the full view, and the Retry screen while the server is down.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** Colours of stubs/wallpaper-server's Ember thumbnail and full image. */
    static final int EMBER = 0xFFE53935, OCEAN = 0xFF1E88E5;
    /**
     * Static because it is started once per class. A test that stops it sets it to null and may
     * end before starting it again.
     */
    static HttpServer server;
    MainActivity activity;

    @BeforeClass
    public static void serve() throws Exception {
        server = WallpaperServer.start();
    }

    @AfterClass
    public static void stop() {
        // Guards against a test that ended while the server was stopped and the field was null.
        if (server != null) {
            server.stop(0);
        }
    }

    @Before
    public void setUp() {
        // The image loader outlives the test: drop the images earlier tests cached.
        d_2.a().b.n.clear();
        d_2.a().b.o.clear();
        // Started after the caches are cleared, so the start-up fetch does not reuse earlier
        // images.
        activity = Screens.start();
    }

    RecyclerView openWallpapers() {
        Screens.open(activity, R.id.drawer_wallpaper);
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    static View item(RecyclerView list, int position) {
        // A holder exists only for positions laid out, so this throws for any item not on screen;
        // tests use positions 0 to 3.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Bitmap bitmap(ImageView image) {
        // Only works when the image holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void listsTheManifestsWallpapersWithThumbnailsAndTitles() {
        RecyclerView list = openWallpapers();
        // The manifest gives 4 wallpapers, shown by default in 2 columns; the first thumbnail is
        // Ember's colour and the fourth title is Dusk.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View first = item(list, 0);
        assertEquals("Ember", ((TextView) first.findViewById(R.id.wall_title)).getText().toString());
        assertEquals(EMBER, bitmap((ImageView) first.findViewById(R.id.wall_image)).getPixel(0, 0));
        assertEquals("Dusk", ((TextView) item(list, 3).findViewById(R.id.wall_title)).getText().toString());
    }

    /** Chooses a Columns option as the user would and gives the screen's layout manager. */
    RecyclerView.LayoutManager chooseColumns(int choice) {
        // Returns true only if the menu handled the Columns item.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.menu_item_columns, 0));
        // Runs the main looper so the choice dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        // Position and id are both the option index, so choice 1 picks the second row.
        options.performItemClick(options.getChildAt(choice), choice, choice);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.settle();
        // Looked up again because a new choice can replace the layout manager.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager();
    }

    @Test
    public void columnsSwitchesTheGridAndKeepsTheChoice() {
        openWallpapers();
        // Option 0 gives a list without a grid, 1 gives 2 columns and 2 gives 3 columns.
        assertFalse(chooseColumns(0) instanceof GridLayoutManager);
        assertEquals(2, ((GridLayoutManager) chooseColumns(1)).getSpanCount());
        assertEquals(3, ((GridLayoutManager) chooseColumns(2)).getSpanCount());
        // Reopening the screen still shows 3 columns, so the choice was kept.
        assertEquals(3, ((GridLayoutManager) openWallpapers().getLayoutManager()).getSpanCount());
    }

    @Test
    public void applySetsTheFullImageAsSystemWallpaper() {
        item(openWallpapers(), 0).findViewById(R.id.apply).performClick();
        Screens.settle();
        // The wallpaper set is the 480-pixel-high full image, not the thumbnail, read back from
        // the shadow WallpaperManager.
        Bitmap applied = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(480, applied.getHeight());
        assertEquals(EMBER, applied.getPixel(0, 0));
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Wallpaper Ember has been applied", snackbar.getText().toString());
    }

    @Test
    public void cancelledDownloadAppliesNothingAndFailedOneSaysSo() throws Exception {
        RecyclerView list = openWallpapers();
        item(list, 0).findViewById(R.id.apply).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Pressing the negative button on the download dialog cancels it, so no system wallpaper
        // may be set.
        Screens.settle();
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        server.stop(0);
        // Null so stop() after the class skips it if this test ends before the restart.
        server = null;
        try {
            item(list, 1).findViewById(R.id.apply).performClick();
            // Taken before settling so it can be checked as dismissed after the download fails.
            MaterialDialog downloading = (MaterialDialog) ShadowDialog.getLatestDialog();
            Screens.settle();
            assertFalse(downloading.isShowing());
            TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals("Wallpaper Ocean could not be downloaded", snackbar.getText().toString());
        } finally {
            // In finally so later tests in the class still have a server even if an assertion
            // failed.
            server = WallpaperServer.start();
        }
    }

    @Test
    public void tapOpensTheFullViewWithNameAndFullImage() {
        item(openWallpapers(), 1).performClick();
        // Robolectric records the started activity instead of running it, so the test builds it
        // from the same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperFullActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals("Ocean", full.getTitle().toString());
        Bitmap image = bitmap((ImageView) full.findViewById(R.id.wallpaper_full_image));
        assertEquals(480, image.getHeight());
        assertEquals(OCEAN, image.getPixel(0, 0));
        // The progress view is hidden once the full image has loaded.
        assertEquals(View.GONE, full.findViewById(R.id.wallpaper_full_progress).getVisibility());
    }

    @Test
    public void retryShowsWhileTheServerIsDownAndOpensTheListOnceUp() throws Exception {
        server.stop(0);
        server = null;
        Screens.settle(); // lets the answer to the fetch at this test's app start land first
        // Cleared after the start-up answer lands, so the drawer opens Retry and not the list.
        WallpaperStore.wallpapers = null;
        Screens.open(activity, R.id.drawer_wallpaper);
        assertTrue(fragment("retry") instanceof RetryFragment);
        // Started before the retry tap so the new fetch succeeds.
        server = WallpaperServer.start();
        activity.findViewById(R.id.button_retry).performClick();
        Screens.settle();
        // Also runs main-looper callbacks delayed by up to 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(fragment("wallpaper") instanceof WallpaperListFragment);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void retryLeftForAnotherScreenOpensNothing() {
        // A null store sends the wallpaper item to Retry, whose fetch this test then starts.
        WallpaperStore.wallpapers = null;
        Screens.open(activity, R.id.drawer_wallpaper);
        activity.findViewById(R.id.button_retry).performClick();
        Screens.open(activity, R.id.drawer_home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the delayed work has run, the main container must still hold the Home fragment,
        // not the wallpaper list.
        assertEquals("home", activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getTag());
    }

    @Test
    public void badManifestKeepsTheEntriesBeforeTheFault() throws Exception {
        // org.json accepts single quotes. This entry has a name, a variant url and one wallpaper
        // in 'path'; the next entry, {'name': 'B'}, has only a name.
        String good = "{'name': 'A', 'variants': [{'url': 'u'}], 'path': [{'name': 'W', 'thumbUrl': 't', 'fullUrl': 'f'}]}";
        ArrayList<WallpaperEntry> entries = WallpaperParser.parse(new JSONObject("{'wallpapers': [" + good + ", {'name': 'B'}]}"));
        // Only the good entry is kept; the parse stops at B and keeps what came before it.
        assertEquals(1, entries.size());
        assertEquals("W", entries.get(0).wallpapers.get(0).name);
        assertEquals("u", entries.get(0).variants.get(0).url);
        // An object with no 'wallpapers' key gives an empty list.
        assertTrue(WallpaperParser.parse(new JSONObject("{}")).isEmpty());
    }

    @Test
    public void fullViewHidesTheProgressWhenTheImageIsMissing() {
        Intent intent = new Intent(activity, WallpaperFullActivity.class).putExtra("wallpaper_activity_data",
                new Wallpaper("Gone", "", "http://localhost:" + WallpaperServer.PORT + "/full/gone.png"));
        WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals(View.GONE, full.findViewById(R.id.wallpaper_full_progress).getVisibility());
    }

    Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
