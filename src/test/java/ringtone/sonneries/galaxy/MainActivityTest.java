/*
 * Robolectric tests of MainActivity and its entry screen. Enter swaps in the player grid and
 * Settings swaps back through the single fragment container. Quit and Back both raise the exit
 * dialog, where only Yes finishes. The rate, more-apps and share buttons start store and share
 * intents. The fallback test turns on activity resolution, so an intent with no handler fails
 * instead of being recorded as started.
 */
package ringtone.sonneries.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void enterOpensPlayerAndSettingsReturnsToEntry() {
        startMain(1000);
        // Before Enter only the entry fragment is in the container, so the grid id finds nothing.
        assertNull(activity.findViewById(R.id.grid));
        click(R.id.enterbutton);
        GridView grid = activity.findViewById(R.id.grid);
        // The player grid lists 42 clips.
        assertEquals(42, grid.getAdapter().getCount());
        assertNull(activity.findViewById(R.id.enterbutton));

        // Settings returns to the entry fragment, and the replace removes the player views.
        click(R.id.settings);
        assertNotNull(activity.findViewById(R.id.enterbutton));
        assertNull(activity.findViewById(R.id.grid));
    }

    @Test
    public void exitAsksAndOnlyYesCloses() {
        startMain(1000);
        click(R.id.buttonQuit);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No has a null listener, so the dialog just closes and the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frame();
        assertFalse(activity.isFinishing());

        // Back goes through onBackPressed to the same exit dialog.
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreApp() {
        startMain(1000);
        click(R.id.rateappbutton);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ringtone.sonneries.galaxy", rate.getDataString());

        click(R.id.moreappbutton);
        assertEquals("market://developer?id=" + activity.getString(R.string.acc_link),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateAppFallsBackToBrowserThenToast() {
        startMain(1000);
        // With checking on, starting an intent that no installed activity resolves fails, as on a
        // phone without the market app.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.rateappbutton);
        // Neither the market intent nor the web page intent resolves yet, so nothing starts and
        // the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not open Android market, please install the market app.",
                ShadowToast.getTextOfLatestToast());

        String web = "https://play.google.com/store/apps/details?id=ringtone.sonneries.galaxy";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for the web page intent gives the second attempt somewhere to fall
        // back to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        click(R.id.rateappbutton);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        startMain(1000);
        click(R.id.buttonShareApp);
        // Share wraps an ACTION_SEND intent in a chooser intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=ringtone.sonneries.galaxy",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
