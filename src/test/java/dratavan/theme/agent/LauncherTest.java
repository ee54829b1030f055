/*
 * Robolectric tests of the launchers screen and ApplyActivity. Fake launcher packages are
 * installed through the shadow package manager, each with a home activity taking the MAIN and
 * LAUNCHER filter, and then the launchers screen is opened. The tests check the card order,
 * colours and apply button, the intents the apply button sends for Nova and for GO, which match
 * the branches of PackageUtils.applyLauncher, and that a tapped card opens ApplyActivity, which
 * either applies or opens a store page, by market URI or on the web when no store app is present.
 * The activity field holds the screen opened by openLaunchers and is used by the card helpers.
 */
package dratavan.theme.agent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Launchers screen and ApplyActivity (issue 9): the list, the apply button and the apply screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Package names of Nova and GO, and the apply action PackageUtils.applyLauncher puts on Nova's
     * intent.
     */
    static final String NOVA = "com.teslacoilsw.launcher", GO = "com.gau.go.launcherex",
            NOVA_APPLY = "com.teslacoilsw.launcher.APPLY_ICON_THEME";
    MainActivity activity;

    /** Installs the package with an activity that takes the filter. */
    private static void addActivity(String pkg, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The home activity is the package name plus ".Home"; the GO test expects its launch
        // intent to name this component.
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        pm.addActivityIfNotPresent(home);
        pm.addIntentFilterForActivity(home, filter);
    }

    /** Installs the launchers, each with a home activity, then opens the Launchers screen. */
    private void openLaunchers(String... installed) throws Exception {
        for (String pkg : installed) {
            // getLaunchIntentForPackage finds activities with ACTION_MAIN and CATEGORY_LAUNCHER,
            // so this filter is what lets the launcher be opened.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            addActivity(pkg, filter);
        }
        activity = Screens.start();
        Screens.open(activity, R.id.drawer_launchers);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Returns null for a row not laid out, so only visible positions can be checked.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks a card's title, its colour (header and title) and its apply button's visibility. */
    private void assertCard(int position, int title, int colour, int applyVisibility) {
        View card = row(activity, position);
        TextView titleView = (TextView) card.findViewById(R.id.launcher_title);
        assertEquals(activity.getString(title), titleView.getText().toString());
        // Both the title text and the header background must have exactly this colour.
        int expected = activity.getResources().getColor(colour);
        assertEquals(expected, titleView.getCurrentTextColor());
        assertEquals(expected, ((ColorDrawable) card.findViewById(R.id.card_header).getBackground()).getColor());
        assertEquals(applyVisibility, card.findViewById(R.id.apply).getVisibility());
    }

    /** Taps the card, starts the ApplyActivity it asks for and taps its apply row. */
    private Intent applyFromCard(int position) {
        row(activity, position).performClick();
        // Robolectric records started activities without running them, so the ApplyActivity is
        // built here from the recorded intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), started.getComponent().getClassName());
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, started).setup().get();
        Screens.settle();
        // Tapping the apply screen's first row, then returning the intent that tap started.
        row(apply, 0).performClick();
        return shadowOf(apply).getNextStartedActivity();
    }

    @Test
    public void listShowsInstalledFirstWithColoursAndApply() throws Exception {
        openLaunchers(NOVA);
        // The installed Nova comes first with its apply button shown; Action, not installed,
        // follows with the button INVISIBLE so the layout keeps its space.
        assertCard(0, R.string.launcher_nova, R.color.Nova, View.VISIBLE);
        assertCard(1, R.string.launcher_action, R.color.Action, View.INVISIBLE);
    }

    @Test
    public void cardsShowOnceWhenTheViewIsMadeAgain() throws Exception {
        openLaunchers(NOVA);
        Screens.remakeView(activity, "launchers");
        // After the view is made again there must be one card per entry of launcher_titles, not a
        // doubled list.
        assertEquals(activity.getResources().getStringArray(R.array.launcher_titles).length,
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void applyButtonSendsLaunchersIntent() throws Exception {
        openLaunchers(NOVA);
        row(activity, 0).findViewById(R.id.apply).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NOVA_APPLY, intent.getAction());
        // The intent is addressed to Nova because applyLauncher sets the launcher's package on it.
        assertEquals(NOVA, intent.getPackage());
        assertEquals(activity.getPackageName(), intent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
    }

    @Test
    public void cardOpensApplyActivityThatAppliesOrOpensStore() throws Exception {
        openLaunchers(NOVA);
        assertEquals(NOVA_APPLY, applyFromCard(0).getAction());
        // Action is not installed, so its apply row opens the store page for its package instead.
        assertEquals("market://details?id=com.actionlauncher.playstore", applyFromCard(1).getDataString());
    }

    /** GO gets the theme by broadcast, then opens. */
    @Test
    public void broadcastLauncherGetsThemeThenOpens() throws Exception {
        openLaunchers(GO);
        row(activity, 0).findViewById(R.id.apply).performClick();
        // GO takes the theme as a broadcast addressed to its package, and only then is its home
        // activity launched.
        Intent theme = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", theme.getAction());
        assertEquals(GO, theme.getPackage());
        assertEquals(activity.getPackageName(), theme.getStringExtra("pkgname"));
        assertEquals(new ComponentName(GO, GO + ".Home"), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** With no store app, the web store page. */
    @Test
    public void storeWebPageWhenNoStoreApp() throws Exception {
        // No launcher is installed; a browser that takes https VIEW intents is, and with activity
        // checks on the market intent finds no app.
        openLaunchers();
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        addActivity("test.browser", web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With nothing installed, card 0 is Action, and the apply screen must fall back to the web
        // store page for it.
        assertEquals("https://play.google.com/store/apps/details?id=com.actionlauncher.playstore",
                applyFromCard(0).getDataString());
    }
}
