/*
 * Robolectric tests of the sleep timer. button_set_timer starts TimerItemsActivity for a result.
 * chooseTimer builds that activity from the recorded intent, picks a row or presses Back, and
 * passes the result to MainActivity with receiveResult. The tests check the countdown label, the
 * timer button's look and MainActivity.TIMER. They also check that a countdown stops playback at
 * zero and that leaving the player releases it, leaving the timer nothing to act on.
 */
package ringtone.sonneries.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import ringtone.sonneries.galaxy.activities.TimerItemsActivity;

@RunWith(RobolectricTestRunner.class)
public class TimerTest extends AppTest {

    String label() {
        return ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString();
    }

    /** Opens the timer list from the player, picks a choice (or Back for -1) and returns it. */
    void chooseTimer(int choice) {
        click(R.id.button_set_timer);
        // TIMER already reads 0 once the picker is opened.
        assertEquals(0, activity.TIMER);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TimerItemsActivity.class.getName(), request.intent.getComponent().getClassName());
        TimerItemsActivity list = Robolectric.buildActivity(TimerItemsActivity.class, request.intent).setup().get();
        ListView items = list.getListView();
        // The list offers nine timer choices.
        assertEquals(9, items.getAdapter().getCount());
        if (choice < 0) {
            // Back finishes the list without calling setResult, so the player receives
            // RESULT_CANCELED.
            list.onBackPressed();
        } else {
            items.performItemClick(null, choice, choice);
        }
        assertTrue(list.isFinishing());
        ShadowActivity shadow = shadowOf(list);
        // Hands the list's result code and intent to MainActivity as the reply to the recorded
        // request.
        shadowOf(activity).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void sleepTimerStopsPlaybackWhenItRunsOut() {
        openPlayer(120000);
        tap(0);
        chooseTimer(0);
        // Choice 0 is a 30-second countdown, shown as "00:30".
        assertEquals("00:30", label());
        assertEquals(R.drawable.timer_actif, drawable(player.button_set_timer));
        assertEquals(1, activity.TIMER);
        idle(10000);
        // The label counts down by the second, so 10 s later it reads "00:20".
        assertEquals("00:20", label());
        assertTrue(player.getM_player().isPlaying());

        // 31 s in total passes the 30 s mark: playback stops, the label returns to "00:00" and the
        // button turns inactive.
        idle(21000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals("00:00", label());
        assertEquals(R.drawable.timer_inactif, drawable(player.button_set_timer));
    }

    @Test
    public void noCountdownChoiceAndCancelStartNoTimer() {
        openPlayer(120000);
        tap(0);
        // Cancelling starts no timer: the label stays "00:00", the button stays inactive and TIMER
        // stays 0.
        chooseTimer(-1);
        assertEquals("00:00", label());
        assertEquals(R.drawable.timer_inactif, drawable(player.button_set_timer));
        assertEquals(0, activity.TIMER);

        // Choice 7 shows "--:--" and never counts down, so playback continues after a minute.
        chooseTimer(7);
        assertEquals("--:--", label());
        idle(60000);
        assertEquals("--:--", label());
        assertTrue(player.getM_player().isPlaying());
    }

    @Test
    public void leavingThePlayerReleasesItsPlayerAndTimer() {
        openPlayer(120000);
        tap(0);
        chooseTimer(0);
        MediaPlayer playing = player.getM_player();
        // Settings swaps the entry screen back in, tearing down the player fragment and its
        // player.
        click(R.id.settings);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // Idling past the 30 s mark leaves the released player in END.
        idle(31000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
