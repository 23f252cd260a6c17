/*
 * Robolectric tests of the player screen, driven through its grid rows and buttons, with
 * openPlayer giving every clip a fixed duration. They check that tapping a row starts that clip on
 * a fresh MediaPlayer and moves the playing mark. They also check that play/pause, stop and seek
 * keep the seek bar and time label in step with the player, that next and previous wrap around the
 * list, and that the repeat button cycles four modes that decide what happens when a clip ends.
 * Time moves only through idle and frame, so positions follow the paused looper clock.
 */
package ringtone.sonneries.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ringtone.sonneries.galaxy.models.Clip;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {
    @Test
    public void tappingClipPlaysItAndMovesTheMark() {
        openPlayer(60000);
        // Before any tap, the fragment already holds a player with no source.
        MediaPlayer empty = player.getM_player();
        tap(0);
        assertEquals(R.raw.ring_01, playing());
        assertTrue(player.getM_player().isPlaying());
        // The previous player must reach END, meaning it was released, not reused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(empty).getState());
        assertEquals("Ringtone 1", title());
        assertNotNull(activity.findViewById(R.id.music_playing).getAnimation());
        assertTrue(marked(0));

        click(R.id.ButtonPlayStop);
        MediaPlayer paused = player.getM_player();
        tap(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertEquals(R.raw.ring_02, playing());
        // Row 1 plays ring_02 but is titled "Ringtone 44": titles and resource names do not share
        // a numbering.
        assertEquals("Ringtone 44", title());
        assertTrue(marked(1));
        assertFalse(marked(0));
    }

    @Test
    public void playPauseStopAndSeek() {
        openPlayer(10000);
        tap(0);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The seek bar's maximum is the clip duration in milliseconds, here 10000.
        assertEquals(10000, seekBar.getMax());
        idle(3000);
        // After 3000 ms of idling the bar reads 3000, so it is updated as time passes.
        assertEquals(3000, seekBar.getProgress());

        click(R.id.ButtonPlayStop);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(R.drawable.play, drawable(player.buttonPlayStop));
        int pausedAt = player.getM_player().getCurrentPosition();
        idle(2000);
        // While paused, the position stays put for 2000 ms and the bar keeps showing the same
        // value.
        assertEquals(pausedAt, player.getM_player().getCurrentPosition());
        assertEquals(pausedAt, seekBar.getProgress());
        click(R.id.ButtonPlayStop);
        assertTrue(player.getM_player().isPlaying());
        assertEquals(R.drawable.pause, drawable(player.buttonPlayStop));

        seekBar.setProgress(7000);
        long now = SystemClock.uptimeMillis();
        // Setting the progress and then touching the bar seeks the player. The 100 ms allowance
        // covers the frames that run while it keeps playing.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        frame();
        int position = player.getM_player().getCurrentPosition();
        assertTrue(position >= 7000 && position < 7100);

        click(R.id.media_stop);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals(0, seekBar.getProgress());
        // Stop rewinds to 0, clears the bar and resets the time label to "00:00".
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString());
        assertEquals(R.drawable.play, drawable(player.buttonPlayStop));
    }

    @Test
    public void nextAndPreviousWrapAndNeedAFirstTap() {
        openPlayer(60000);
        click(R.id.buttonnext);
        // Before any tap, next only shows a toast. playing() is 0 because the player still has no
        // source resource.
        assertEquals(activity.getString(R.string.first_time_next_previous), ShadowToast.getTextOfLatestToast());
        assertEquals(0, playing());

        tap(0);
        click(R.id.buttonprevious);
        // Previous from the first clip wraps to the last one, ring_42, titled "Ringtone 39".
        assertEquals(R.raw.ring_42, playing());
        assertEquals("Ringtone 39", title());
        click(R.id.buttonnext);
        // Next from the last clip wraps back to the first.
        assertEquals(R.raw.ring_01, playing());
        click(R.id.buttonnext);
        assertEquals(R.raw.ring_02, playing());
        assertTrue(marked(1));
        assertFalse(marked(0));
    }

    @Test
    public void repeatButtonCyclesItsModes() {
        openPlayer(1000);
        // From the starting mode, each click steps repeat all, repeat one, shuffle, then no
        // repeat, and the fourth click lands back on status 0.
        int[] looks = {R.drawable.repeat_all, R.drawable.repeat_one, R.drawable.shuffle, R.drawable.no_repeat};
        for (int look : looks) {
            click(R.id.buttonrepeat);
            assertEquals(look, drawable(player.button_repeat));
        }
        assertEquals(0, player.STATUS_REPEAT_BUTTON);
    }

    @Test
    public void endOfClipFollowsTheRepeatMode() {
        openPlayer(1000);
        tap(0);
        // 1500 ms passes the end of a 1000 ms clip. In the starting mode playback stops and
        // rewinds to 0 without moving on.
        idle(1500);
        assertEquals(R.raw.ring_01, playing());
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());

        // Previous moves to the last clip and one repeat click sets repeat all. When that clip
        // ends, playback wraps to clip 0, "Ringtone 1".
        click(R.id.buttonprevious);
        click(R.id.buttonrepeat);
        idle(1000);
        assertEquals(R.raw.ring_01, playing());
        assertTrue(player.getM_player().isPlaying());
        assertEquals("Ringtone 1", title());

        click(R.id.buttonrepeat);
        // Repeat one replays ring_01 at every end, each time on a new MediaPlayer.
        for (int i = 0; i < 2; i++) {
            MediaPlayer before = player.getM_player();
            idle(1000);
            assertEquals(R.raw.ring_01, playing());
            assertTrue(player.getM_player().isPlaying());
            assertNotSame(before, player.getM_player());
        }

        // In shuffle mode the pick is random, so the test only checks that the playing resource
        // belongs to some clip in the list.
        click(R.id.buttonrepeat);
        idle(1000);
        assertTrue(player.getM_player().isPlaying());
        boolean isClip = false;
        for (Clip clip : player.getClip_data()) {
            isClip |= clip.getResourceId() == playing();
        }
        assertTrue(isClip);
    }
}
