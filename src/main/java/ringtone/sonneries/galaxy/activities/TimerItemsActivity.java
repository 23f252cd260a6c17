/*
 * A list screen opened for a result. Its rows come from the timer_items string array, each drawn
 * with the cities_layout row and its country_name text view. A tap ends it with RESULT_OK, while
 * Back leaves the default canceled result.
 */
package ringtone.sonneries.galaxy.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ringtone.sonneries.galaxy.R;

/**
 * Lists the sleep-timer choices; the chosen index goes back to PlayerFragment as the int extra
 * "time".
 */
public class TimerItemsActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, R.layout.cities_layout, R.id.country_name,
                getResources().getStringArray(R.array.timer_items)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position counts from 0 in array order, so the first choice sends 0.
        setResult(RESULT_OK, new Intent().putExtra("time", position));
        // Finishing hands the result back to the activity that started this one.
        finish();
    }
}
