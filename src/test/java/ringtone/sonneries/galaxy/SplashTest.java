/*
 * Checks that Splash runs full screen with its loader animation running and ignores Back. After
 * its delay it starts MainActivity with slide transitions and finishes.
 */
package ringtone.sonneries.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ringtone.sonneries.galaxy.activities.MainActivity;
import ringtone.sonneries.galaxy.activities.Splash;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashAnimatesThenOpensMainActivity() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        ShadowActivity shadow = shadowOf(splash);
        // FLAG_FULLSCREEN must be set on the splash window.
        assertTrue((splash.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ImageView loader = splash.findViewById(R.id.loader);
        assertTrue(((AnimationDrawable) loader.getBackground()).isRunning());

        // Back during the splash must neither finish it nor start anything.
        splash.onBackPressed();
        // At 2400 ms nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(splash.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        // By 2500 ms MainActivity has started, so the delay falls between these two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The pending transition pairs the slide-in enter animation with the slide-out exit
        // animation.
        assertEquals(R.anim.slide_in_left_activities, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left_activities, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }
}
