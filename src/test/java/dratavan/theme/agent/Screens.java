package dratavan.theme.agent;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the launcher would and lets the app's background work (tasks, HTTP,
 * image loads) finish, for the tests.
 */
public final class Screens {

    /** Starts MainActivity and lets the start-up work run. */
    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Opens a drawer item, as a tap on it would, and lets its screen load. */
    public static void open(MainActivity activity, int drawerItemId) {
        MenuItem item = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.navigation))
                .getMenu().findItem(drawerItemId);
        activity.onNavigationItemSelected(item);
        settle();
    }

    /** Tears the view of the fragment under tag down and makes it again, as a detach and attach do. */
    public static void remakeView(MainActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
    }

    /** Runs the main looper, waiting a little in real time between turns for background threads. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
