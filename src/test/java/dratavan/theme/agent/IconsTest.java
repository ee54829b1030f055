/*
 * Robolectric tests of the icons screen and of the modes that reach it. The icons screen shows six
 * section tabs, each with its own grid, and a tapped icon opens a dialog, or a snackbar when the
 * icon database has no row for it. Pick mode, started by the pick action, returns the tapped icon
 * to the caller and finishes; a search intent shows only matching icons; a loading screen stands
 * in while the icon task has not run. reset clears the static state in IconState and
 * MainActivity.instance and makes a new IconDatabase on this test's application before each test,
 * and helpers read the drawable resource ids shown in a grid.
 */
package dratavan.theme.agent;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dratavan.theme.agent.core.icon.IconDatabase;
import dratavan.theme.agent.core.icon.IconRegistry;
import dratavan.theme.agent.core.icon.IconState;
import dratavan.theme.agent.core.icon.IconTask;
import dratavan.theme.agent.fragments.IconsFragment;
import dratavan.theme.agent.fragments.LoadingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: icon sections, the icon dialog, pick mode, search and the loading screen. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {
    /**
     * Starting MainActivity with this action puts it in pick mode, where a tapped icon is returned
     * as the activity result.
     */
    static final String PICK = "org.adw.launcher.icons.ACTION_PICK_ICON";

    @Before
    public void reset() {
        // Static icon state is cleared so no earlier test leaves pick mode on or the icons marked
        // dirty.
        IconState.dirty = false;
        IconState.setEnabled(false);
        MainActivity.instance = null;
        new IconDatabase(RuntimeEnvironment.getApplication()); // the static instance, on this test's app
    }

    /** Drawable ids of the icons the grid in root shows. */
    static List<Integer> shown(View root) {
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.recycler_view);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = (ImageView) grid.getChildAt(i).findViewById(R.id.launcher_icon);
            ids.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    static void tapFirstIcon(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Lets the dialog or the result that the tap starts come through before the test looks.
        Screens.settle();
    }

    static Fragment content(MainActivity activity) {
        // The fragment currently in main_container, used to tell the loading screen from the icons
        // screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** An icon task that has not run yet, as IconRegistry holds while the icons load. */
    static IconTask unfinishedTask() {
        // The task gets only a context and is put in IconRegistry; it does nothing until the test
        // calls execute, so the icons still count as loading.
        IconTask task = new IconTask();
        task.context = RuntimeEnvironment.getApplication();
        IconRegistry.iconTask = task;
        return task;
    }

    @Test
    public void iconsShowSixSectionTabsWithTheirIcons() {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_icons);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Six tabs must appear in the order of icon_section1 to icon_section6.
        assertEquals(6, tabs.getTabCount());
        int[] titles = {R.string.icon_section1, R.string.icon_section2, R.string.icon_section3,
                R.string.icon_section4, R.string.icon_section5, R.string.icon_section6};
        for (int i = 0; i < 6; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }
        // The first section shows the settings and clock icons, in that order.
        assertEquals(Arrays.asList(R.drawable.icon_settings, R.drawable.icon_clock), shown(activity.findViewById(R.id.viewpager)));
        tabs.getTabAt(5).select();
        Screens.settle();
        List<List<Integer>> current = new ArrayList<>();
        // The pager keeps neighbouring pages alive, so only the page with the user-visible hint is
        // the selected one; exactly one list, maps then camera, is expected.
        for (Fragment page : content(activity).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                current.add(shown(page.getView()));
            }
        }
        assertEquals(Arrays.asList(Arrays.asList(R.drawable.icon_maps, R.drawable.icon_camera)), current);
    }

    @Test
    public void menuKeepsOneSearchItemWhenShownAgain() {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_icons);
        Menu menu = activity.toolbar.getMenu();
        // The item count is taken before the overflow opens; showing the menu again must not add a
        // second search item.
        int items = menu.size();
        activity.toolbar.showOverflowMenu();
        Screens.settle();
        assertEquals(items, menu.size());
    }

    @Test
    public void iconsAreSizedByDensityNotByThePanelsDpi() {
        MainActivity activity = Screens.start();
        // A 240 dpi panel in the mdpi bucket (density 1): the icons' 96 dp are 96 px.
        activity.getResources().getDisplayMetrics().xdpi = 240;
        Screens.open(activity, R.id.drawer_icons);
        View first = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        // 96 dp at density 1 is 96 px; sizing from xdpi 240 would give a different width.
        assertEquals(96, first.findViewById(R.id.launcher_icon).getLayoutParams().width);
    }

    @Test
    public void tappedIconShowsDialogAndUnknownIdShowsSnackbar() {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_icons);
        tapFirstIcon(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View custom = dialog.getCustomView();
        // The dialog names the icon by its drawable's entry name and shows that same drawable.
        assertEquals("icon_settings", ((TextView) custom.findViewById(R.id.icon_name)).getText().toString());
        ImageView image = (ImageView) custom.findViewById(R.id.icon);
        assertEquals(R.drawable.icon_settings, shadowOf(image.getDrawable()).getCreatedFromResId());
        dialog.dismiss();

        // A drawable that is no icon of the pack: the database has no row for it.
        IconRegistry.section1Icons = new ArrayList<>(Arrays.asList(R.drawable.launcher_icon_nova));
        // Leaving for home and coming back builds the icons screen again from the replaced section
        // list.
        Screens.open(activity, R.id.drawer_home);
        Screens.open(activity, R.id.drawer_icons);
        tapFirstIcon(activity);
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.icon_dialog_not_found), snackbar.getText().toString());
    }

    @Test
    public void pickModeReturnsTappedIconToCaller() {
        Screens.settle(); // the icon task ends first: see coldPickStartLeavesLoadingForIcons
        // setup runs the activity through create, start and resume with the pick intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(PICK)).setup().get();
        Screens.settle();
        tapFirstIcon(activity);
        // The result must be OK and carry a bitmap in "icon" plus a shortcut icon resource naming
        // icon_settings in full.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result.getParcelableExtra("icon"));
        assertEquals(activity.getResources().getResourceName(R.drawable.icon_settings), ((Intent.ShortcutIconResource)
                result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
        // The activity finishes after returning the icon, and pick mode is switched off again.
        assertTrue(activity.isFinishing());
        assertFalse(IconState.enabled);
    }

    @Test
    public void searchShowsMatchingIconsAndNoMatchAnEmptyGrid() {
        // A cold start with a search for "cal", whose matches are calculator and calendar.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cal")).setup();
        Screens.settle();
        MainActivity activity = controller.get();
        assertEquals(Arrays.asList(R.drawable.icon_calculator, R.drawable.icon_calendar),
                shown(activity.findViewById(R.id.main_container)));

        // newIntent delivers a second search to the same activity; its query becomes the title,
        // and no icon matches it, so the grid is empty.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "xyz"));
        Screens.settle();
        assertEquals("xyz", activity.getTitle().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void loadingScreenGivesWayToIconsOnlyWhileShowing() {
        MainActivity activity = Screens.start();
        // The task is placed before the icons screen opens, so that screen finds the icons still
        // loading.
        IconTask task = unfinishedTask();
        Screens.open(activity, R.id.drawer_icons);
        assertTrue(content(activity) instanceof LoadingFragment);
        // Once the task runs and everything settles, the loading screen must give way to the icons
        // screen.
        task.execute();
        Screens.settle();
        assertTrue(content(activity) instanceof IconsFragment);

        // Left for another screen, the loading screen no longer gives way.
        task = unfinishedTask();
        Screens.open(activity, R.id.drawer_icons);
        Screens.open(activity, R.id.drawer_launchers);
        task.execute();
        Screens.settle();
        assertEquals("launchers", content(activity).getTag());
    }

    @Test
    public void coldPickStartLeavesLoadingForIcons() {
        // The app's task ends while the picker starts, before its first frame draws.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(PICK)).setup().get();
        // Even though the task ends during start-up, the content after settling must be the icons
        // screen, not the loading one.
        Screens.settle();
        assertTrue(content(activity) instanceof IconsFragment);
    }
}
