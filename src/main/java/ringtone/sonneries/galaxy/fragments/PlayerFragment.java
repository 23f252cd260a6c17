/*
 * Plays one of 42 bundled ringtone clips chosen from a grid, with a seek bar, play/pause and stop
 * buttons, a repeat-mode button and a sleep timer. onCreateView builds the clip list and hands it,
 * with this fragment, to ClipAdapter. play(resourceId) then swaps in a new MediaPlayer, starts it
 * and begins a once-a-second progress loop on handler. The timer button opens TimerItemsActivity
 * for a result, and onActivityResult turns the picked index into a CounterClass countdown whose
 * finish calls stop(). m_player, timer and the is_pause_stop flag are shared by all these paths,
 * and the play/pause button only gets its listener once play() has run.
 */
package ringtone.sonneries.galaxy.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

import ringtone.sonneries.galaxy.R;
import ringtone.sonneries.galaxy.activities.MainActivity;
import ringtone.sonneries.galaxy.activities.TimerItemsActivity;
import ringtone.sonneries.galaxy.adapters.ClipAdapter;
import ringtone.sonneries.galaxy.models.Clip;
import ringtone.sonneries.galaxy.models.PlayClip;
import ringtone.sonneries.galaxy.utils.QuickAction;

@SuppressLint("New Api")
@TargetApi(9)
public class PlayerFragment extends Fragment {

    /**
     * Grid of clip rows, filled by the adapter set at the end of onCreateView.
     */
    private GridView gridView;


    /**
     * Public so other code can reach the row adapter; onPause reads its quickAction popup.
     */
    public ClipAdapter adapter;
    private View view;
    private static int countAd = 0;

    /**
     * Static, so it is shared by every instance of the fragment; onCreateView sets it to the last
     * index of clip_data.
     */
    public static int MAX_ID = 0;

    /**
     * buttonPlayStop gets its click listener only inside play(), so tapping it before any clip is
     * played does nothing.
     */
    public Button buttonPlayStop, button_set_timer, button_repeat, button_next, button_previous;

    public SeekBar seekBar;

    public int currentFragment;

    /**
     * Request code passed to startActivityForResult in getmodal and checked again in
     * onActivityResult.
     */
    public static final int TIME_REQUEST = 1;


    /**
     * Value handed to MainActivity.backFragment when the settings button is tapped.
     */
    public static final int ENTREE = 0;

    /**
     * Raw resource id of the clip most recently passed to play().
     */
    int resourceId;

    // timer
    private Button m_contextMenuCaller;
    private String time;
    private TextView TimeTextView;
    private CountDownTimer mCountDownTimer;
    private String[] mTimes;
    /**
     * Countdown length in milliseconds picked in onActivityResult. The values 0 and 1 are markers
     * there rather than real lengths: 0 means no countdown and 1 means the "--:--" display with no
     * countdown.
     */
    private long millisInFuture;
    /**
     * Built while millisInFuture is still 0, so this first instance counts nothing. stop() and
     * onDestroyView can still cancel it before any timer has been picked, and onActivityResult
     * replaces it.
     */
    CounterClass timer = new CounterClass(millisInFuture, 1000);

    /**
     * Index returned by TimerItemsActivity under the "time" extra, mapped to a duration by the
     * switch in onActivityResult.
     */
    int result_timer;

    // end timer


    private final Handler handler = new Handler();
    private GridView m_grid;

    public Button stop;
    public Button settings;
    /**
     * The single active player. play() releases it and assigns a new one, so the object behind
     * this field changes with each clip.
     */
    private MediaPlayer m_player;

    /**
     * Set to "pause" when the user pauses through buttonClick and to "stop" otherwise.
     * startPlayProgressUpdater reads it to decide whether a non-playing player is rewound to 0 or
     * keeps its position.
     */
    String is_pause_stop = "stop";
    static final int ID_NOTIFICATION = 2;
    static final int ID_ALARM = 3;
    static final int ID_RINGTONE = 1;
    /**
     * Repeat mode cycled by button_repeat through 0 to 3, shown with the no_repeat, repeat_all,
     * repeat_one and shuffle drawables in that order.
     */
    public int STATUS_REPEAT_BUTTON;
    ImageView music_playing;
    Clip[] clip_data;
   QuickAction quickAction;
    /**
     * One PlayClip per slot; each Clip below gets the PlayClip at its own index.
     */
    PlayClip[] pc;
    NumberPicker np;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hides the status bar for the whole host activity window, not only for this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.fragment_player, container, false);

        pc = new PlayClip[104];

        for (int i = 0; i < pc.length; i++) {
            pc[i] = new PlayClip();
        }

        // The array index always equals the id passed as each Clip's first argument. Raw and
        // drawable ids do not follow index order, so the grid order comes only from this array.
        clip_data = new Clip[42];

        {
            clip_data[0] = new Clip(0,R.string.s01, R.raw.ring_01, R.drawable.s1,
                    pc[0]);
            clip_data[1] = new Clip(1, R.string.s44, R.raw.ring_02,  R.drawable.s2,
                    pc[1]);
            clip_data[2] = new Clip(2, R.string.s18, R.raw.ring_08,  R.drawable.s3,
                    pc[2]);
            clip_data[3] = new Clip(3, R.string.s02, R.raw.ring_03,  R.drawable.s4,
                    pc[3]);
            clip_data[4] = new Clip(4, R.string.s46, R.raw.ring_04,  R.drawable.s5,
                    pc[4]);
            clip_data[5] = new Clip(5, R.string.s22, R.raw.ring_14,  R.drawable.s6,
                    pc[5]);
            clip_data[6] = new Clip(6, R.string.s45, R.raw.ring_06,  R.drawable.s7,
                    pc[6]);
            clip_data[7] = new Clip(7, R.string.s43, R.raw.ring_07,  R.drawable.s2,
                    pc[7]);
            clip_data[8] = new Clip(8, R.string.s47, R.raw.ring_09,  R.drawable.s3,
                    pc[8]);
            clip_data[9] = new Clip(9, R.string.s50, R.raw.ring_10,  R.drawable.s4,
                    pc[9]);
            clip_data[10] = new Clip(10, R.string.s48, R.raw.ring_11,R.drawable.s5,
                    pc[10]);
            clip_data[11] = new Clip(11, R.string.s49, R.raw.ring_12,R.drawable.s6,
                    pc[11]);
            clip_data[12] = new Clip(12, R.string.s04, R.raw.ring_13,R.drawable.s7,
                    pc[12]);
            clip_data[13] = new Clip(13, R.string.s24, R.raw.ring_28,R.drawable.s1,
                    pc[13]);
            clip_data[14] = new Clip(14, R.string.s03, R.raw.ring_15,R.drawable.s3,
                    pc[14]);
            clip_data[15] = new Clip(15, R.string.s05, R.raw.ring_16,R.drawable.s4,
                    pc[15]);
            clip_data[16] = new Clip(16, R.string.s30, R.raw.ring_17,R.drawable.s5,
                    pc[16]);
            clip_data[17] = new Clip(17, R.string.s14, R.raw.ring_18,R.drawable.s6,
                    pc[17]);
            clip_data[18] = new Clip(18, R.string.s12, R.raw.ring_19,R.drawable.s7,
                    pc[18]);
            clip_data[19] = new Clip(19, R.string.s5, R.raw.ring_20,R.drawable.s2,
                    pc[19]);
            clip_data[20] = new Clip(20, R.string.s16, R.raw.ring_21,R.drawable.s1,
                    pc[20]);
            clip_data[21] = new Clip(21, R.string.s17, R.raw.ring_22,R.drawable.s4,
                    pc[21]);
            clip_data[22] = new Clip(22, R.string.s19, R.raw.ring_23,R.drawable.s5,
                    pc[22]);
            clip_data[23] = new Clip(23, R.string.s20, R.raw.ring_24,R.drawable.s6,
                    pc[23]);
            clip_data[24] = new Clip(24, R.string.s41, R.raw.ring_25,R.drawable.s7,
                    pc[24]);
            clip_data[25] = new Clip(25, R.string.s21, R.raw.ring_26,R.drawable.s3,
                    pc[25]);
            clip_data[26] = new Clip(26, R.string.s23, R.raw.ring_27,R.drawable.s2,
                    pc[26]);
            clip_data[27] = new Clip(27, R.string.s34, R.raw.ring_37,R.drawable.s1,
                    pc[27]);
            clip_data[28] = new Clip(28, R.string.s25, R.raw.ring_29,R.drawable.s5,
                    pc[28]);
            clip_data[29] = new Clip(29, R.string.s26, R.raw.ring_30,R.drawable.s6,
                    pc[29]);
            clip_data[30] = new Clip(30, R.string.s27, R.raw.ring_31,R.drawable.s7,
                    pc[30]);
            clip_data[31] = new Clip(31, R.string.s28, R.raw.ring_32,R.drawable.s4,
                    pc[31]);
            clip_data[32] = new Clip(32, R.string.s29, R.raw.ring_33,R.drawable.s3,
                    pc[32]);
            clip_data[33] = new Clip(33, R.string.s31, R.raw.ring_34,R.drawable.s2,
                    pc[33]);
            clip_data[34] = new Clip(34, R.string.s32, R.raw.ring_35,R.drawable.s1,
                    pc[34]);
            clip_data[35] = new Clip(35, R.string.s33, R.raw.ring_36,R.drawable.s6,
                    pc[35]);
            clip_data[36] = new Clip(36, R.string.s40, R.raw.ring_43,R.drawable.s7,
                    pc[36]);
            clip_data[37] = new Clip(37, R.string.s35, R.raw.ring_38,R.drawable.s5,
                    pc[37]);
            clip_data[38] = new Clip(38, R.string.s36, R.raw.ring_39,R.drawable.s4,
                    pc[38]);
            clip_data[39] = new Clip(39, R.string.s37, R.raw.ring_40,R.drawable.s3,
                    pc[39]);
            clip_data[40] = new Clip(40, R.string.s38, R.raw.ring_41,R.drawable.s2,
                    pc[40]);
            clip_data[41] = new Clip(41, R.string.s39, R.raw.ring_42,R.drawable.s1,
                    pc[41]);
        }

        // Must match the last index of clip_data; change it together with the array size if clips
        // are added or removed.
        MAX_ID = 41;


        // Casting the host to MainActivity throws ClassCastException if the fragment is placed in
        // any other activity.
        adapter = new ClipAdapter(getActivity(), R.layout.row, clip_data, this, (MainActivity) getActivity());



        settings = view.findViewById(R.id.settings);

        //AD mob

        AdView mAdView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

// Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        //end admob

        gridView = view.findViewById(R.id.grid);
        gridView.setAdapter(adapter);

        // An empty player exists from the start, so stop(), play() and initViews always have an
        // object to call before any clip is chosen.
        m_player = new MediaPlayer();
         // Digital-style font read from the app's assets and used only for the timer display.
         Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital_7.ttf");

        TimeTextView = view.findViewById(R.id.TimeTextView);
        stop = view.findViewById(R.id.media_stop);
        stop.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Rewinds and pauses rather than stopping the player; see stop().
                stop();
            }
        });
        TimeTextView.setText("00:00");
        TimeTextView.setTypeface(tf);

        // Resets the timer length, but the timer field was already built with 0, so this does not
        // change it.
        millisInFuture = 0;
        button_set_timer = view.findViewById(R.id.button_set_timer);
        button_next = view.findViewById(R.id.buttonnext);
        button_previous = view.findViewById(R.id.buttonprevious);
        button_repeat = view.findViewById(R.id.buttonrepeat);
        music_playing = view.findViewById(R.id.is_playing);

        button_set_timer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getActivity();
                // MainActivity.TIMER is 0 while the picker is open; onActivityResult sets it back
                // to 1 only after a RESULT_OK reply.
                activity.TIMER = 0;

                getmodal();

            }
        });


        settings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                MainActivity activity = (MainActivity) getActivity();
                // Leaves the player and returns to the entry screen through the host activity.
                activity.backFragment(ENTREE);
            }
        });


        // countdown Timer
        countAd = 1;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();

        }

        // Must run after m_player is created above, because initViews sizes the seek bar from the
        // player's duration.
        initViews();



        /**
         * Conditions pour déterminer les fonctionnalités
         */

        STATUS_REPEAT_BUTTON = 0;
        button_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the mode by wrapping from 3 to 0 and otherwise adding one; for example 2
                // becomes 3 (shuffle), and the next tap makes it 0 (no repeat).
                if (STATUS_REPEAT_BUTTON == 3) {
                    STATUS_REPEAT_BUTTON = 0;
                } else {
                    STATUS_REPEAT_BUTTON++;

                }

                if (STATUS_REPEAT_BUTTON == 0) {
                    button_repeat.setBackgroundResource(R.drawable.no_repeat);

                }
                if (STATUS_REPEAT_BUTTON == 1) {
                    button_repeat.setBackgroundResource(R.drawable.repeat_all);
                }
                if (STATUS_REPEAT_BUTTON == 2) {
                    button_repeat.setBackgroundResource(R.drawable.repeat_one);
                }
                if (STATUS_REPEAT_BUTTON == 3) {
                    button_repeat.setBackgroundResource(R.drawable.shuffle);

                }
                System.out.println("STATUS_REPEAT_BUTTON : " + STATUS_REPEAT_BUTTON);

            }
        });

        np = new NumberPicker(getActivity());


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();


        try {
            // Closes the row popup if it is showing. Any exception from the check or from dismiss
            // is ignored, so pausing the fragment never fails here.
            if (adapter.quickAction.isOn == 1) {

                adapter.quickAction.dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns whatever player is current. play() replaces it, so callers should fetch it again
     * instead of keeping a reference across plays.
     */
    public MediaPlayer getM_player() {

        return m_player;

    }

    private void initViews() {
        buttonPlayStop = view.findViewById(R.id.ButtonPlayStop);
        buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);
        seekBar = view.findViewById(R.id.seekBar);
        // The range is the length of the current player's clip; play() sets it again for each new
        // clip.
        seekBar.setMax(m_player.getDuration());


        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the SeekBar handle the touch too, so the thumb still moves
                // under the finger.
                seekChange(v);
                return false;
            }
        });
    }

    public Clip[] getClip_data() {
        return clip_data;

    }


    private void buttonClick() {

        // Toggles playback. Pausing records "pause" so the progress loop keeps the position.
        // Resuming restarts that loop, because the loop stops posting itself once the player is
        // not playing.
        if (m_player.isPlaying()) {
            m_player.pause();
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            is_pause_stop = "pause";
        } else if (!m_player.isPlaying()) {
            m_player.start();
            startPlayProgressUpdater();
            buttonPlayStop.setBackgroundResource(R.drawable.pause);
            is_pause_stop = "stop";
        }
    }

    private void seekChange(View v) {
        // Seeking only reaches the player while it plays; dragging while paused moves the bar but
        // not the playback position.
        if (m_player.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            m_player.seekTo(sb.getProgress());
        }
    }

    /** Method which updates the SeekBar primary progress by current song playing position */
    public void startPlayProgressUpdater() {
        // Reposts itself every 1000 ms while the player is playing and stops posting once it is
        // not. play() and buttonClick() restart the loop.
        seekBar.setProgress(m_player.getCurrentPosition());

        if (m_player.isPlaying()) {
            Runnable updater = new Runnable() {
                public void run() {
                    startPlayProgressUpdater();
                }
            };
            handler.postDelayed(updater, 1000);

        }

        // si le player est arreté bouton lecture ,seek = 0 , status = stop
        if (!m_player.isPlaying() && is_pause_stop == "stop") {


            // Reached when the player is not playing without a user pause, for example at the end
            // of a clip: the player is rewound to 0 and the button shows play again.
            m_player.pause();
            m_player.seekTo(0);
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            seekBar.setProgress(0);

            System.out.println("TEST 1");


        }
        // si le player est en pause keepProgress
        if (!m_player.isPlaying() && is_pause_stop == "pause") {
            // Reached after a user pause: the position is kept and the bar stays where playback
            // stopped.
            m_player.pause();

            buttonPlayStop.setBackgroundResource(R.drawable.play);
            seekBar.setProgress(m_player.getCurrentPosition());

            System.out.println("TEST 2");
        }

    }


    // timer

    @SuppressLint("New Api")
    @TargetApi(9)
    public class CounterClass extends CountDownTimer {
        /**
         * Fires onTick every countDownInterval milliseconds until millisInFuture has passed, then
         * calls onFinish.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("New Api")
        @TargetApi(9)
        public void onTick(long millis) {
            // Formats the remaining time as minutes within the hour and seconds within the minute.
            // For example, 61,500 ms gives 1 - 0 = 1 minute and 61 - 60 = 1 second, shown as
            // "01:01".
            String ms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

            TimeTextView.setText(ms);
        }

        @Override
        public void onFinish() {
            // The sleep timer stops playback through stop() and then shows the timer as inactive.
            TimeTextView.setText("00:00");
            stop();
            button_set_timer.setBackgroundResource(R.drawable.timer_inactif);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TIME_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "time" extra falls back to 0, which selects the 30-second timer.
                result_timer = data.getIntExtra("time", 0);



                // Each branch first cancels the running countdown so two timers never tick
                // together. Indices 0 to 6 give 30 s, 60 s, 5, 10, 15, 30 and 60 minutes; 7 gives
                // the marker value 1; 8 and any other index give 0.
                switch (result_timer) {
                    case 0:
                        timer.cancel();
                        TimeTextView.setText("00:30");


                        millisInFuture = 30000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 1:

                        timer.cancel();
                        TimeTextView.setText("00:60");

                        millisInFuture = 60000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 2:
                        timer.cancel();
                        TimeTextView.setText("05:00");

                        millisInFuture = 5 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 3:
                        timer.cancel();
                        TimeTextView.setText("10:00");

                        millisInFuture = 10 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 4:
                        timer.cancel();
                        TimeTextView.setText("15:00");

                        millisInFuture = 15 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 5:
                        timer.cancel();
                        TimeTextView.setText("30:00");

                        millisInFuture = 30 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 6:
                        timer.cancel();
                        TimeTextView.setText("60:00");


                        millisInFuture = 60 * 60 * 1000;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 7:
                        timer.cancel();
                        TimeTextView.setText("--:--");

                        // A 1 ms length is a marker handled below by never starting the countdown,
                        // not a real duration.
                        millisInFuture = 1;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    case 8:
                        timer.cancel();
                        TimeTextView.setText("00:00");

                        millisInFuture = 0;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);

                        break;
                    default:
                        timer.cancel();
                        TimeTextView.setText("00:00");

                        millisInFuture = 0;
                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;


                }

                if (m_player != null) {


                    // A new CounterClass is needed because a CountDownTimer's length is fixed when
                    // it is built; the old one was already cancelled in the switch.
                    timer = new CounterClass(millisInFuture, 1000);

                    if (millisInFuture == 0) {
                        // A length of 0 means no sleep timer, and looping is turned off as well.
                        m_player.setLooping(false);
                    }
                    else if (millisInFuture == 1) {
                        // The "--:--" choice leaves the new timer unstarted, so playback is never
                        // stopped by a countdown.
                        timer.cancel();
                        TimeTextView.setText("--:--");
                    }
                    else {


                        // Starts the countdown. onTick refreshes TimeTextView each second and
                        // onFinish calls stop().
                        timer.start();
                    }

                }
                else if (m_player == null) {

                    Toast.makeText(getActivity(), "No mediaplayer", Toast.LENGTH_SHORT).show();
                }

                MainActivity activity = (MainActivity) getActivity();
                // Runs only for a RESULT_OK reply with the TIME_REQUEST code.
                activity.TIMER = 1;

            }
        }
    }

    /**
     * Methode Modal voir menu timer
     *
     */
    private void getmodal(){

        // The picker opens only when a player exists; its reply arrives in onActivityResult.
        if (m_player != null) {

            Intent intent = new Intent(getActivity(), TimerItemsActivity.class);
            startActivityForResult(intent, TIME_REQUEST);
        }


        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.cities_layout, null);
        TextView item = view.findViewById(R.id.country_name);


    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The player, its progress updates and the sleep timer end with the view they drive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending progress-loop runnable on this handler, so none runs
        // against the destroyed views.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        // After release, the player can no longer be used.
        m_player.release();
    }



    /**
     * Uses pause plus seekTo(0) rather than MediaPlayer.stop, so the player stays prepared and
     * start() can play it again from the beginning. The sleep timer is cancelled as part of
     * stopping.
     */
    public void stop(){

        m_player.pause();
        m_player.seekTo(0);

        timer.cancel();
        TimeTextView.setText("00:00");
        seekBar.setProgress(0);


        m_player.setLooping(false);
        buttonPlayStop.setBackgroundResource(R.drawable.play);

    }


    /**
     * Order matters here. The old player is released before a new one replaces it, the seek bar
     * maximum is set from the new clip, and the progress loop starts after start() so its first
     * isPlaying check is true and it keeps posting.
     */
    public void play(int resourceId){

        this.resourceId = resourceId;
        // The old player is stopped while it is playing, and released in every state. A new player
        // is then always created, and the field now points to it, so getM_player() returns the new one.
        if (m_player.isPlaying()) {
            m_player.stop();

        }
        m_player.release();


        // MediaPlayer.create prepares the player from the raw resource before returning, so
        // start() can follow immediately.
        m_player = MediaPlayer.create(getActivity(), resourceId);
        m_player.start();
        seekBar.setMax(m_player.getDuration());
        startPlayProgressUpdater();

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekChange(v);
                return false;
            }
        });


        buttonPlayStop.setBackgroundResource(R.drawable.pause);

        // Attached here rather than in initViews, so the play/pause button only works once some
        // clip has been played.
        buttonPlayStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonClick();
            }
        });


    }

    private void showMessage(String message) {
        // Shows a dialog that has only the given message and no buttons.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(message)
                .show();
    }

}
