/*
 * Robolectric tests of the home screen's card list and header icons. The card and text helpers
 * read bound rows of the recycler view. The tests cover the number of cards and their titles, a
 * first card that changes with whether the Muzei package is installed, the intents that clicking
 * the rate and link cards start, the snackbar shown when no app takes a link, and the delay before
 * the four header icons become visible. Package state is changed through the shadow package
 * manager between two starts of the activity.
 */
package dratavan.theme.agent;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen (issue 6): its cards, the Muzei card, what the cards open and the header icons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
     * positions on screen can be read this way.
     */
    private static View card(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShow() {
        MainActivity activity = Screens.start();
        // The adapter must hold five cards; card 1 is the rate card and card 2 the first entry of
        // home_title.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.home_small_title2), text(card(activity, 1), R.id.txtSmallTitle));
        View link = card(activity, 2);
        assertEquals(activity.getResources().getStringArray(R.array.home_title)[0], text(link, R.id.txtTitle));
        // A shown card with zero height would pass isShown alone, so the height is checked as
        // well.
        assertTrue(link.isShown() && link.getHeight() > 0);
    }

    @Test
    public void cardsShowOnceWhenTheViewIsMadeAgain() {
        MainActivity activity = Screens.start();
        // After the home view is made again the count must still be five, so rebuilding the view
        // must not append a second set of cards.
        Screens.remakeView(activity, "home");
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void muzeiCardFollowsInstall() {
        // A fresh test package manager has no Muzei, so card 0 offers the download.
        assertEquals("Download Muzei", text(card(Screens.start(), 0), R.id.txtSmallTitle));
        PackageInfo muzei = new PackageInfo();
        muzei.packageName = "net.nurik.roman.muzei";
        // Installed between two starts: the second Screens.start builds a new activity, whose card
        // 0 must now offer the Muzei settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(muzei);
        assertEquals("Muzei Settings", text(card(Screens.start(), 0), R.id.txtSmallTitle));
    }

    @Test
    public void rateCardOpensStorePage() {
        MainActivity activity = Screens.start();
        card(activity, 1).performClick();
        // The rate card opens the store page of this very package through a market URI.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkCardOpensItsLink() {
        MainActivity activity = Screens.start();
        card(activity, 2).performClick();
        assertEquals(activity.getString(R.string.home_link1), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkWithNoAppShowsSnackbar() {
        MainActivity activity = Screens.start();
        // With activity checks on, startActivity fails when nothing resolves the intent, so card
        // 3's link finds no app and the snackbar must appear instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card(activity, 3).performClick();
        // Idling the main looper runs the work posted to show the snackbar before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.playstore),
                text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
    }

    @Test
    public void headerIconsShowAfterHalfASecond() {
        // Not made visible: showing the window runs the card animations, which moves the clock.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
        int[] icons = {R.id.home_icon_1, R.id.home_icon_2, R.id.home_icon_3, R.id.home_icon_4};
        // Still invisible at 450 ms and all visible after 50 ms more, which pins the delay of the
        // four icons between 450 and 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        for (int id : icons) assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int id : icons) assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }
}
