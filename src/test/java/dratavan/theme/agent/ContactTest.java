/*
 * Robolectric tests of the contact screen: each test starts MainActivity through Screens, opens
 * the contact entry of the drawer, clicks a view and reads back the intent the activity started
 * from its shadow. The mail test fills the message box first and checks that its text and the
 * app's address reach the send intent; the social test walks four buttons and matches each one's
 * view intent to its link resource.
 */
package dratavan.theme.agent;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void buttonMailsTypedText() {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_contact);
        ((EditText) activity.findViewById(R.id.editText)).setText("Please theme my clock");
        // performClick fires even on a hidden view, so this check is what proves the send button
        // is really on screen.
        assertTrue(activity.findViewById(R.id.fab_contact).isShown());
        activity.findViewById(R.id.fab_contact).performClick();
        // The started intent carries the mail in EXTRA_INTENT, so the action and extras are read
        // from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Please theme my clock", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[]{activity.getString(R.string.app_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void socialButtonsOpenTheirLinks() {
        MainActivity activity = Screens.start();
        Screens.open(activity, R.id.drawer_contact);
        // Each pair holds a button id and the string resource with the link that button must open.
        int[][] buttons = {{R.id.social_gplus, R.string.app_gplus}, {R.id.social_twitter, R.string.app_twitter},
                {R.id.social_facebook, R.string.app_facebook}, {R.id.social_website, R.string.app_blog}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // its own click started.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(activity.getString(button[1])), view.getData());
        }
    }
}
