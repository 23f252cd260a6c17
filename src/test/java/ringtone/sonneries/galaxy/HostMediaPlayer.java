package ringtone.sonneries.galaxy;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's media player, as a phone has it: a player with no source yet reports a duration of 0
 * (Robolectric's own shadow throws there).
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    @Implementation
    @Override
    protected int getDuration() {
        // No media info means no data source has been set yet.
        return getMediaInfo() == null ? 0 : super.getDuration();
    }
}
