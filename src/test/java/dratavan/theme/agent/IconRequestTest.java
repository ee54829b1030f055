/*
 * Robolectric tests of the icon request screen. setUp points external storage at the folder
 * requestDir lives in and registers fake apps with adaptive icons; openRequest opens the screen
 * and answers its storage permission request as the system would. The tests then check which apps
 * are listed, that recreating the screen keeps one row per app, the snackbar on denial,
 * swipe-to-remove, the zip written and attached to the mail, the send button hiding on scroll, and
 * that a send clears earlier request files. The zip field names the file the send writes, built
 * from the device name and release, and several tests check it on disk.
 */
package dratavan.theme.agent;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import dratavan.theme.agent.fragments.IconRequestFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconRequestTest {
    /**
     * The zip is named "<device>-<release>.zip" inside requestDir; the send test compares the
     * mailed file to this path.
     */
    private final File zip = new File(IconRequestFragment.requestDir, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");

    @Before
    public void setUp() {
        // requestDir was fixed when IconRequestFragment first loaded: keep external storage there.
        ShadowEnvironment.setExternalStorageDirectory(zip.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        // Camera is in appfilter; Video (same package), Notes and Weather are not.
        launcher("com.android.camera/.Camera", "Camera");
        launcher("com.android.camera/.VideoCamera", "Video");
        launcher("org.example.notes/.Notes", "Notes");
        launcher("org.example.weather/.Main", "Weather");
        launcher("dratavan.theme.agent/.MainActivity", null); // listed already: needs only an icon
    }

    /**
     * Gives the package an adaptive icon with a 108-pixel bitmap background and no foreground.
     * With a label the activity is also added with a MAIN and LAUNCHER filter so it counts as a
     * launchable app; with a null label only the icon is set.
     */
    private static void launcher(String component, String label) {
        ComponentName name = ComponentName.unflattenFromString(component);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.setApplicationIcon(name.getPackageName(), new AdaptiveIconDrawable(new BitmapDrawable(null, Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888)), null));
        if (label != null) {
            pm.addActivityIfNotPresent(name).nonLocalizedLabel = label;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(name, filter);
        }
    }

    /** Opens the request screen and answers its storage request. */
    private static MainActivity openRequest(int answer) {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_request);
        // Opening the screen must ask for exactly one permission, WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The answer goes back with the request's own code and permissions, as the system would
        // return them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        // Lets the work that the answer starts run before the activity is handed back.
        Screens.settle();
        return activity;
    }

    /**
     * Only rows attached as children are read, so rows scrolled off screen are not counted.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.app_title)).getText().toString());
        }
        return titles;
    }

    /** Drags the first row across the list with a finger. */
    private static void swipe(RecyclerView list) {
        // The touch starts 10 px below the top of the first row; x runs 10, 30, 60 and then twice
        // to 10 px from the right edge, 20 ms apart.
        float y = list.getChildAt(0).getTop() + 10;
        float[] xs = {10, 30, 60, list.getWidth() - 10, list.getWidth() - 10};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // Index 0 is the down event, index 4 the up event, and indexes 1 to 3 moves, so the
            // finger lifts where the last move ended.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], y, 0));
        }
        // Two seconds of idle time let the swipe animation end and the row be removed before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent send(MainActivity activity) {
        activity.findViewById(R.id.fab_request).performClick();
        Screens.settle();
        // The send button starts an intent that carries the mail in EXTRA_INTENT, so the mail is
        // unwrapped here.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    @Test
    public void asksForStorageThenListsAppsAppfilterLacks() {
        MainActivity activity = openRequest(PackageManager.PERMISSION_GRANTED);
        List<String> titles = titles((RecyclerView) activity.findViewById(R.id.recycler_view));
        // The list is the failure message so a mismatch shows what was listed; Video shares the
        // camera package yet is listed, so apps are matched by component rather than package.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Notes", "Video", "Weather")));
        assertFalse(titles.toString(), titles.contains("Camera"));
    }

    @Test
    public void recreatedScreenListsEachAppOnce() {
        MainActivity activity = openRequest(PackageManager.PERMISSION_GRANTED);
        int count = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        // Answering the request only delivered a result; granting it here makes the recreated
        // screen find the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.recreate();
        Screens.settle();
        // recreate builds a new activity object, which is read through MainActivity.instance
        // rather than the old reference.
        assertEquals(count, ((RecyclerView) MainActivity.instance.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void deniedStorageShowsSnackbar() {
        MainActivity activity = openRequest(PackageManager.PERMISSION_DENIED);
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Permission was Denied", text.getText().toString());
    }

    @Test
    public void swipeRemovesApp() {
        RecyclerView list = (RecyclerView) openRequest(PackageManager.PERMISSION_GRANTED).findViewById(R.id.recycler_view);
        int before = list.getAdapter().getItemCount();
        String first = titles(list).get(0);
        swipe(list);
        // One swipe must remove exactly one item, and the swiped row's title must leave the
        // visible rows.
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertFalse(titles(list).contains(first));
    }

    @Test
    public void sendWritesZipAndMailsIt() throws Exception {
        Intent mail = send(openRequest(PackageManager.PERMISSION_GRANTED));
        // The mail text names each requested app by its flattened component, package then full
        // class name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("org.example.notes/org.example.notes.Notes"));
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment must be served by this app's file provider rather than as a plain file
        // URI.
        assertEquals("content://dratavan.theme.agent.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // file_paths.xml names external storage "requests".
        File file = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/requests".length()));
        // Canonical files are compared so path forms that point to the same file still match.
        assertEquals(zip.getCanonicalFile(), file.getCanonicalFile());
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // The "\A" delimiter makes next() read to the end of the current entry; ISO-8859-1
                // maps each byte to one char, so binary PNG data survives as text.
                entries.put(e.getName(), new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next());
            }
        }
        // appfilter.xml in the zip must list Weather in the ComponentInfo form.
        assertTrue(entries.get("files/appfilter.xml").contains("ComponentInfo{org.example.weather/org.example.weather.Main}"));
        // Each image entry must begin with the PNG signature, whose first byte is 0x89 followed by
        // "PNG".
        assertTrue(entries.get("files/notes.png").startsWith("\u0089PNG"));
        assertTrue(entries.get("files/weather.png").startsWith("\u0089PNG"));
    }

    @Test
    public void scrollingHidesSendButtonAndScrollingBackShowsIt() {
        MainActivity activity = openRequest(PackageManager.PERMISSION_GRANTED);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View fab = activity.findViewById(R.id.fab_request);
        // startNestedScroll returns true only when a nested scrolling parent accepts the vertical
        // axis; without one the dispatched scrolls below reach nothing.
        assertTrue(list.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        // 40 px of unconsumed downward scroll must hide the button, and 40 px back up must show it
        // again.
        list.dispatchNestedScroll(0, 40, 0, 0, null);
        Screens.settle();
        assertEquals(View.INVISIBLE, fab.getVisibility());
        list.dispatchNestedScroll(0, -40, 0, 0, null);
        Screens.settle();
        assertEquals(View.VISIBLE, fab.getVisibility());
        // A scale of 1 shows the show animation ran to its end, not just that visibility was set.
        assertEquals(1f, fab.getScaleX(), 0.01f);
    }

    /** Swiped apps leave the request too; a send clears earlier ones; with no app left no zip goes. */
    @Test
    public void sendWithAllSwipedAwayClearsEarlierRequestAndAttachesNothing() throws Exception {
        // An earlier request folder and a stale zip are placed in requestDir before the screen
        // opens.
        File old = new File(IconRequestFragment.requestDir, "old/files/x.png");
        old.getParentFile().mkdirs();
        // Each file is kept if present or created, so the assertion also holds when files remain
        // from an earlier run.
        assertTrue((old.exists() || old.createNewFile()) && (zip.exists() || zip.createNewFile()));
        MainActivity activity = openRequest(PackageManager.PERMISSION_GRANTED);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Swiped until no row is attached, so every listed app is removed from the request.
        while (list.getChildCount() > 0) {
            swipe(list);
        }
        Intent mail = send(activity);
        assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT).contains("org.example"));
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // After the send, neither the stale zip nor the earlier request folder may remain.
        assertFalse(zip.exists() || new File(IconRequestFragment.requestDir, "old").exists());
    }
}
