package ringtone.sonneries.galaxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import ringtone.sonneries.galaxy.activities.MainActivity;
import ringtone.sonneries.galaxy.fragments.PlayerFragment;

/** Starts the app's screens as a phone would and drives them. */
abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    PlayerFragment player;

    /**
     * Media playback is the host's: every clip reports durationMs. Frames run as time passes,
     * without moving the clock themselves, as on a phone.
     */
    void startMain(int durationMs) {
        // Every source gets the same duration and no preparation delay, so clips differ only by
        // resource id.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // While paused, frames run only as the looper clock moves, which is why frame() advances
        // time by one frame delay at a time.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        frame();
    }

    /** A few frames, enough for a fragment change or a click to be laid out. */
    void frame() {
        // Each frame also advances the clock, so playback position moves by three frame delays per
        // call.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** MainActivity, Enter, then the player screen; every clip lasts durationMs. */
    void openPlayer(int durationMs) {
        startMain(durationMs);
        click(R.id.enterbutton);
        // Only valid once the Enter click has put the player screen into the container.
        player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    View row(int position) {
        GridView grid = activity.findViewById(R.id.grid);
        // getChildAt counts visible children only, so the position is shifted by the first visible
        // row; off-screen rows give null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    void tap(int position) {
        row(position).performClick();
        frame();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        frame();
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    int playing() {
        // 0 while no source has been set.
        return shadowOf(player.getM_player()).getSourceResId();
    }

    static int drawable(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.music_playing)).getText().toString();
    }

    boolean marked(int position) {
        TextView text = row(position).findViewById(R.id.textview1);
        boolean waving = row(position).findViewById(R.id.Layout_isplaying).getBackground() instanceof AnimationDrawable;
        // The wave background and the text colour must agree; a mismatch fails here rather than
        // returning a value.
        assertEquals(waving, text.getCurrentTextColor() == activity.getResources().getColor(R.color.music_playing_text));
        return waving;
    }
}
