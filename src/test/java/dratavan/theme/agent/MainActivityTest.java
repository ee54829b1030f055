/*
 * Robolectric tests that start MainActivity through Screens and check what the user sees: the
 * first screen, each drawer item's screen, the dark theme switch and the what's-new dialog. Tests
 * read the screen through the fragment in main_container, the toolbar title and the last message
 * logged under the "Tracker" tag. WallpaperStore.wallpapers, MainActivity.instance and the log are
 * static state, so they are reset before each test. A theme switch recreates the activity, so
 * tests fetch the new one from MainActivity.instance after settling.
 */
package dratavan.theme.agent;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import dratavan.theme.agent.core.wallpaper.WallpaperEntry;
import dratavan.theme.agent.core.wallpaper.WallpaperStore;
import dratavan.theme.agent.fragments.*;
import dratavan.theme.agent.util.ThemeState;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        // A null store makes the wallpaper drawer item open Retry rather than the list, which the
        // drawer test relies on.
        WallpaperStore.wallpapers = null;
        // Cleared so that, after a theme switch, the instance read is the one this test's activity
        // recreated.
        MainActivity.instance = null;
        // Without this, lastHit could return a Tracker message from an earlier test.
        ShadowLog.clear();
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment in the main container is the screen being shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static String lastHit() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
        // Gives "" when nothing was logged, so the contains and matches checks fail with a message
        // instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static int cardColour(MainActivity activity) {
        TypedValue value = new TypedValue();
        // The true argument follows references down to the final colour value, and the assertion
        // fails the test if the current theme lacks the attribute.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.app_card_background, value, true));
        return value.data;
    }

    @Test
    public void startsOnHome() {
        MainActivity activity = Screens.start();
        assertEquals("Home", activity.toolbar.getTitle().toString());
        assertTrue(shown(activity) instanceof HomeFragment);
        // The start-up screen must also have logged its own hit.
        assertTrue(lastHit(), lastHit().contains("label=home"));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        MainActivity activity = Screens.start();
        // The four arrays line up by index. Wallpapers is opened twice: at index 1 with an empty
        // store it gives Retry, and at index 5 with one entry it gives the list.
        int[] items = {R.id.drawer_icons, R.id.drawer_wallpaper, R.id.drawer_launchers,
                R.id.drawer_request, R.id.drawer_contact, R.id.drawer_wallpaper, R.id.drawer_home};
        String[] titles = {"Icons", "Retry", "Launchers", "Request", "Contact", "Wallpapers", "Home"};
        // These are regular expressions; index 0 accepts icons or loading because the icon screen
        // may still be loading.
        String[] hits = {"label=(icons|loading)", "label=retry", "label=launcher", "label=icon_request",
                "label=contact", "label=wallpaper", "label=home"};
        List<Class<?>> screens = java.util.Arrays.<Class<?>>asList(IconsFragment.class, RetryFragment.class,
                LauncherListFragment.class, IconRequestFragment.class, ContactFragment.class,
                WallpaperListFragment.class, HomeFragment.class);
        for (int i = 0; i < items.length; i++) {
            // Set just before the tap: the start-up fetch may have filled the store meanwhile.
            WallpaperStore.wallpapers = i == 5 ? new ArrayList<WallpaperEntry>() : null;
            // One entry makes the store non-null, so index 5 gets WallpaperListFragment and not
            // Retry.
            if (i == 5) WallpaperStore.wallpapers.add(new WallpaperEntry("All"));
            // Keeps lastHit to the hit of this tap only.
            ShadowLog.clear();
            Screens.open(activity, items[i]);
            Fragment fragment = shown(activity);
            assertEquals(titles[i], activity.toolbar.getTitle().toString());
            assertTrue(titles[i] + ": " + fragment, screens.get(i).isInstance(fragment)
                    || (i == 0 && fragment instanceof LoadingFragment));
            // Wrapping in ".*" makes matches a substring search, so "label=retry" passes inside
            // any longer message.
            assertTrue(titles[i] + ": " + lastHit(), lastHit().matches(".*" + hits[i] + ".*"));
            // The contact button shows only on Contact (index 4) and is GONE on every other
            // screen.
            assertEquals(titles[i], i == 4 ? View.VISIBLE : View.GONE,
                    activity.findViewById(R.id.fab_contact).getVisibility());
        }
    }

    @Test
    public void themeSwitchShowsDarkAndIsKept() {
        MainActivity light = Screens.start();
        assertEquals(light.getResources().getColor(R.color.card_light), cardColour(light));
        // The theme menu item replaces this activity with a new one, so the result is read after
        // settling.
        light.onOptionsItemSelected(light.toolbar.getMenu().findItem(R.id.menu_theme));
        Screens.settle();
        MainActivity dark = MainActivity.instance;
        assertNotSame(light, dark);
        assertEquals(dark.getResources().getColor(R.color.card_dark), cardColour(dark));
        // Index 1 is the dark theme, the one just chosen.
        assertEquals(1, ThemeState.themeIndex);

        // A fresh start must read the stored choice and come up dark again.
        MainActivity next = Screens.start();
        assertEquals(next.getResources().getColor(R.color.card_dark), cardColour(next));
        assertEquals(1, ThemeState.themeIndex);
    }

    @Test
    public void whatsNewShowsNewIconsOnceAfterUpdate() {
        Screens.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        View view = ((MaterialDialog) dialog).getCustomView();
        GridView grid = (GridView) view.findViewById(R.id.changelog_grid);
        // The first start's what's-new grid lists 3 new icons, and its progress view is hidden
        // once the grid has loaded.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.dialog_progress).getVisibility());
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());

        // A second start shows no new dialog, so the latest dialog is still the one just
        // dismissed.
        Screens.start();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void themeSwitchKeepsTheScreenAndSwitchesBack() {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_contact);
        // Two switches in turn: first to dark, then back to light, on the same Contact screen.
        for (int colour : new int[]{R.color.card_dark, R.color.card_light}) {
            activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.menu_theme));
            Screens.settle();
            // Each switch makes a new activity, so the variable is moved to it before the checks.
            activity = MainActivity.instance;
            assertEquals(activity.getResources().getColor(colour), cardColour(activity));
            assertEquals("Contact", activity.toolbar.getTitle().toString());
            assertTrue(shown(activity) instanceof ContactFragment);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_contact).getVisibility());
        }
    }

    @Test
    public void noWhatsNewWhenTheStoredBuildIsNewer() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A stored build number of 3 must stop the dialog from showing and must be left unchanged.
        prefs.edit().putInt("Build Number", 3).commit();
        Screens.start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, prefs.getInt("Build Number", 0));
    }
}
