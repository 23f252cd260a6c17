package ringtone.sonneries.galaxy.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import ringtone.sonneries.galaxy.R;
import ringtone.sonneries.galaxy.fragments.Entree;
import ringtone.sonneries.galaxy.fragments.PlayerFragment;

/**
 * Hosts the entry screen and the player screen in one container and asks before the app closes.
 */
public class MainActivity extends FragmentActivity {

    /**
     * 0 while the sleep-timer picker is open, 1 once PlayerFragment has handled its choice.
     */
    public int TIMER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After recreation the fragment manager restores the screen already
        // in the container, and a second replace here would swap it for the entry screen.
        if (savedInstanceState == null) {
            gotoFragment(PlayerFragment.ENTREE);
        }
    }

    /**
     * Shows the player screen for 1 and the entry screen for PlayerFragment.ENTREE.
     */
    public void gotoFragment(int index) {
        // Any index other than 1, PlayerFragment.ENTREE included, gives the entry screen.
        Fragment fragment = index == 1 ? new PlayerFragment() : new Entree();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    public void backFragment(int index) {
        gotoFragment(index);
    }

    /**
     * Back never pops between the two screens; it always asks whether to exit first.
     */
    @Override
    public void onBackPressed() {
        exitByBackKey();
    }

    /**
     * Asks whether to exit; yes closes the app, no leaves it open.
     */
    public void exitByBackKey() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing this activity closes the app; the No button has no listener,
                        // so it only closes the dialog.
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
