/*
 * Shows a full-screen splash with a frame animation, then opens MainActivity 2.5 seconds later
 * with a slide transition and finishes itself. onCreate initialises the Facebook SDK, sets the
 * full-screen flag before inflating the layout, starts the loader animation and schedules the
 * switch, while Back is ignored meanwhile.
 */
package ringtone.sonneries.galaxy.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.FacebookSdk;

import ringtone.sonneries.galaxy.R;

public class Splash extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this.getApplicationContext());


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ly_splash_screen);

        //affichage de l'animation sur la page d'acceuil pdt le chargement
        ImageView loader_image = findViewById(R.id.loader);
        loader_image.setBackgroundResource(R.drawable.loader_animation);
        // The cast holds only if loader_animation is an animation-list drawable; start then cycles
        // its frames until the activity goes away.
        AnimationDrawable frameAnimation = (AnimationDrawable) loader_image.getBackground();
        frameAnimation.start();

        startMainActivity();


    }

    private void startMainActivity()
    {
        // A Handler made on the main thread posts to its looper, so run executes on the UI thread
        // after the 2500 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // This method will be executed once the timer is over
                // Start your app main activity

                startActivity(new Intent(Splash.this,
                        MainActivity.class));

                overridePendingTransition(R.anim.slide_in_left_activities,
                        R.anim.slide_out_left_activities);
                // Finishing drops the splash from the back stack, so Back from MainActivity does
                // not return here.
                Splash.this.finish();

            }
        }, 2500);

    }

    /**
     * Left empty so Back cannot close the splash during the wait.
     */
    @Override
    public void onBackPressed() {
    }

}
