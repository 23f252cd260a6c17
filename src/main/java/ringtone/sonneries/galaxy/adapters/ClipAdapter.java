/*
 * Binds an array of Clip items to list rows and drives playback through a shared PlayerFragment.
 * Each row shows a title, an icon and a playing indicator whose background, animation flag and
 * text colour are kept in the clip's getPc() state; clicking a row plays that clip, and a per-row
 * QuickAction menu sets it as ringtone, notification or alarm, or shares it. The fields pos and cl
 * hold the current track index and the clip last marked as playing. The row click, the player's
 * completion listener and the next and previous buttons all read and move these fields, and
 * hide_last_clip resets the marked clip.
 */
package ringtone.sonneries.galaxy.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Random;

import ringtone.sonneries.galaxy.R;
import ringtone.sonneries.galaxy.activities.MainActivity;
import ringtone.sonneries.galaxy.activities.TimerItemsActivity;
import ringtone.sonneries.galaxy.fragments.PlayerFragment;
import ringtone.sonneries.galaxy.models.Clip;
import ringtone.sonneries.galaxy.models.ClipHolder;
import ringtone.sonneries.galaxy.utils.ActionItem;
import ringtone.sonneries.galaxy.utils.QuickAction;

public class ClipAdapter extends ArrayAdapter<Clip> implements Serializable {
    Drawable icon;
    int layoutResourceId;
    Context context;
    /**
     * Backing array; the next, previous, repeat and shuffle paths index it directly from 0 to
     * PlayerFragment.MAX_ID, so it needs at least MAX_ID + 1 entries.
     */
    Clip[] data = null;
    /**
     * Null until a row's options button is first clicked.
     */
    public QuickAction quickAction;
    private PlayerFragment pf;
    private MainActivity m_context;
    /**
     * Action ids given to the menu items and matched in onItemClick to choose the ringtone type or
     * the share action.
     */
    private static final int ID_RINGTONE = 1;
    private static final int ID_NOTIFICATION = 2;
    private static final int ID_ALARM = 3;
    private static final int ID_SHARE = 4;
    /**
     * Index into data of the track now playing; a row click sets it from the clip's id, so it
     * matches the array position only when each clip's id equals its index.
     */
    int pos;
    /**
     * Clip whose row was last marked as playing; it starts as a new Clip rather than null so
     * hide_last_clip has an object to reset before any play.
     */
    private Clip cl = new Clip() ;
    /**
     * 0 until a row is clicked, then 1 for good; while it is 0, next and previous show a toast
     * instead of changing track.
     */
    int FIRST_TIME_NEXT_PREVIOUS=0;

    /**
     * pf supplies the player and its controls; c is used to find the shared now-playing text view
     * and to host the menu.
     */
    public ClipAdapter(Context context, int layoutResourceId,
                       Clip[] data, PlayerFragment pf, MainActivity c)
    {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.pf = pf ;
        this.m_context = c ;
    }

    /**
     * Reuses the ClipHolder tagged on convertView, or else inflates a row and tags a new holder.
     * It then applies the clip's playing look and, on every call, builds a new menu and registers
     * the row click, completion, next and previous listeners. The player and the two buttons are
     * shared, so after each bind they hold the listeners of the last row bound. Those handlers
     * therefore work from the adapter fields pos and cl, not from their own row.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ClipHolder holder;
        View row = convertView;
        final Clip cl = data[position];
         if(row == null) {
            final LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            // The now-playing text view is looked up in the activity, not the row, so every holder
            // points at the same view.
            holder = new ClipHolder(
                    row.findViewById(R.id.imgIcon),
                    row.findViewById(R.id.more_options),
                    row.findViewById(R.id.musiclayout),
                    row.findViewById(R.id.textview1),
                    m_context.findViewById(R.id.music_playing),
                    row.findViewById(R.id.Layout_isplaying)
                   );


            row.setTag(holder);
        } else {
            holder = (ClipHolder) row.getTag();
        }

        holder.getTextview1().setText(cl.getTitle());

         // Bg is a resource id; the clip marked as playing gets wave_animation and the others get
         // ic_empty.
         holder.getIs_playing().setBackgroundResource(cl.getPc().getBg());

         if(cl.getPc().getAnimation() == 1)
         {
             // The cast needs the background set just above to be an AnimationDrawable, which is
             // the case for clips marked with animation 1.
             AnimationDrawable frameAnimation = (AnimationDrawable) holder.getIs_playing().getBackground();
             frameAnimation.start();
             notifyDataSetChanged();
         }

        holder.getTextview1().setTextColor(m_context.getResources().getColor(cl.getPc().getTextcolor()));
           /*initiation menu d'option*/
         final QuickAction quickAction = new QuickAction(m_context, 0);
         final ActionItem set_ringtone = new ActionItem(ID_RINGTONE,
                context.getString(R.string.ringtone),
                context.getResources().getDrawable(R.drawable.ringtone));
        final ActionItem set_notification = new ActionItem(ID_NOTIFICATION,
                context.getString(R.string.notification),
                context.getResources().getDrawable(R.drawable.notification));
        final ActionItem set_alarm = new ActionItem(ID_ALARM,
                context.getString(R.string.alarm),
                context.getResources().getDrawable(R.drawable.alarm));
        final ActionItem share_track = new ActionItem(ID_SHARE,
                context.getString(R.string.shareTrack),
                context.getResources().getDrawable(R.drawable.share_track));

        quickAction.addActionItem(set_ringtone);
        quickAction.addActionItem(set_notification);
        quickAction.addActionItem(set_alarm);
        quickAction.addActionItem(share_track);
        holder.getMore_options().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The item listener is set at click time and captures this row's clip, so the
                // chosen action applies to the row whose button was pressed.
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {

                        quickAction.getActionItem(pos);

                        // setRingtone returns true only when both the file copy and the media
                        // store write succeed, so the toast appears only then.
                        if (actionId == ID_RINGTONE) {
                            if (setRingtone(cl, RingtoneManager.TYPE_RINGTONE))
                                Toast.makeText(context,
                                        context.getString(R.string.setringtone), Toast.LENGTH_SHORT)
                                        .show();
                        } else if (actionId == ID_NOTIFICATION) {
                            if (setRingtone(cl, RingtoneManager.TYPE_NOTIFICATION))
                                Toast.makeText(context,
                                        context.getString(R.string.setnotification),
                                        Toast.LENGTH_SHORT).show();
                        } else if (actionId == ID_ALARM) {
                            if (setRingtone(cl, RingtoneManager.TYPE_ALARM))
                                Toast.makeText(context,
                                        context.getString(R.string.setalarm), Toast.LENGTH_SHORT)
                                        .show();
                        } else if (actionId == ID_SHARE) {
                            // Shares the raw resource through an android.resource URI built from
                            // its numeric id, and a chooser lets the user pick the receiving app.
                            String uri = "android.resource://" +
                                    context.getApplicationContext().getPackageName()
                                    + "/" + cl.getResourceId();
                            Uri trackUri = Uri.parse(uri);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("audio/*");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, trackUri);
                            context.startActivity(Intent.createChooser(sendIntent, "Share Sound File"));
                        }

                    }




                });
                // Kept for PlayerFragment.onPause, which closes the menu that is open.
                ClipAdapter.this.quickAction = quickAction;
                quickAction.show(view);
                quickAction.setAnimStyle(5);
            }
        });
        final ClipHolder finalHolder = holder;
        holder.getMusiclayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From now on next and previous change track instead of showing a toast.
                FIRST_TIME_NEXT_PREVIOUS=1;

                 pf.play(cl.getResourceId());
                 pos = cl.getId();
                System.out.println("TITLE    : " + context.getString(cl.getTitle()) + " " + pos);
                finalHolder.getMusic_playing().setText(context.getString(cl.getTitle()));
                finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                // notifyDataSetChanged in hide_last_clip only schedules a redraw, so the playing
                // flags set on this clip after the call are what the redraw shows.
                hide_last_clip();
                cl.getPc().setBg(R.anim.wave_animation);
                cl.getPc().setAnimation(1);
                cl.getPc().setTextcolor(R.color.music_playing_text);
                // Remembered so the next change of track can reset this clip's look.
                ClipAdapter.this.cl = cl;
                System.out.println("CLIP ID : " + ClipAdapter.this.cl.getId());
            }
        });

        // STATUS_REPEAT_BUTTON decides what follows the end of a track: 0 stops, 1 plays the next,
        // 2 repeats the same clip and 3 shuffles.
        pf.getM_player().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

                 switch (pf.STATUS_REPEAT_BUTTON){
                    // Stops and rewinds, then shows the play icon and an empty seek bar.
                    case 0 :

                        pf.getM_player().pause();
                        pf.getM_player().seekTo(0);
                        pf.buttonPlayStop.setBackgroundResource(R.drawable.play);
                        pf.seekBar.setProgress(0);
                    break ;
                    case 1 :

                        // Advances and wraps to 0 past MAX_ID. With MAX_ID 41, track 41 is followed
                        // by track 0.
                        pos = pos+1;
                        if (pos>PlayerFragment.MAX_ID)
                            pos =0 ;
                        // Clears any looping that case 2 set, so playback moves on again.
                        pf.getM_player().setLooping(false);
                        // pos has already been wrapped, so it lies in 0 to MAX_ID here.
                        Clip cl1 = data[pos];
                        pf.play(cl1.getResourceId());
                        finalHolder.getMusic_playing().setText(context.getString(cl1.getTitle()));
                        finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        cl1.getPc().setBg(R.anim.wave_animation);
                        cl1.getPc().setAnimation(1);
                        cl1.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        ClipAdapter.this.cl = cl1;


                        break ;
                    case 2 :
                        // Looping is turned on before the clip is played again from data[pos]; pos
                        // is then refreshed from that clip's id.
                        pf.getM_player().setLooping(true);
                        Clip cl2 = data[pos];
                        pf.play(cl2.getResourceId());
                        // The redraw sets this listener on the new player, so the clip repeats again.
                        notifyDataSetChanged();
                         pos = cl2.getId();
                        System.out.println("TITLE    : " + context.getString(cl2.getTitle()) + " " + pos);
                        finalHolder.getMusic_playing().setText(context.getString(cl2.getTitle()));
                        break ;
                    case 3 :
                        // randInt is inclusive at both ends, so any index from 0 to MAX_ID can
                        // come up, the current one included.
                        pos = randInt(0,PlayerFragment.MAX_ID);
                        pf.getM_player().setLooping(false);
                        Clip cl3 = data[pos];
                        pf.play(cl3.getResourceId());
                        finalHolder.getMusic_playing().setText(context.getString(cl3.getTitle()));
                        finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        // The last clip is reset first, as it may be this same clip.
                        hide_last_clip();
                        cl3.getPc().setBg(R.anim.wave_animation);
                        cl3.getPc().setAnimation(1);
                        cl3.getPc().setTextcolor(R.color.music_playing_text);
                        ClipAdapter.this.cl = cl3;
                        break ;


                 }
            }

        });


        // Next plays data[pos + 1] and advances pos, or wraps to data[0] when pos is already
        // MAX_ID; for example, pos 10 plays data[11] and pos becomes 11.
        pf.button_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(FIRST_TIME_NEXT_PREVIOUS==1)
                {
                    if (pos < PlayerFragment.MAX_ID)
                    {
                        Clip cl = data[pos + 1];
                        pf.play(cl.getResourceId());
                        finalHolder.getMusic_playing().setText(context.getString(cl.getTitle()));
                        finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        cl.getPc().setBg(R.anim.wave_animation);
                        cl.getPc().setAnimation(1);
                        cl.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        ClipAdapter.this.cl = cl;
                        pos = pos + 1;

                    } else {

                        // pos is set before it is used as the index, so data[0] is played.
                        pos = 0 ;
                        Clip cl = data[pos];
                        pf.play(cl.getResourceId());
                        finalHolder.getMusic_playing().setText(context.getString(cl.getTitle()));
                        finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        cl.getPc().setBg(R.anim.wave_animation);
                        cl.getPc().setAnimation(1);
                        cl.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        ClipAdapter.this.cl = cl;
                    }
                }
                else {
                    Toast.makeText(context,context.getString(R.string.first_time_next_previous), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Previous plays data[pos - 1] and steps pos back, or from pos 0 wraps to data[MAX_ID] and
        // sets pos to MAX_ID.
        pf.button_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("data[pos - 2] : ");
                if(FIRST_TIME_NEXT_PREVIOUS==1) {
                    if (pos - 1 >= 0) {
                        Clip cl = data[pos - 1];
                        pf.play(cl.getResourceId());
                        finalHolder.getMusic_playing().setText(context.getString(cl.getTitle()));
                        finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        cl.getPc().setBg(R.anim.wave_animation);
                        cl.getPc().setAnimation(1);
                        cl.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        ClipAdapter.this.cl = cl;
                        pos = pos - 1;
                    } else {

                        pos = PlayerFragment.MAX_ID;
                        Clip cl = data[pos];
                        pf.play(cl.getResourceId());
                        finalHolder.getMusic_playing().setText(context.getString(cl.getTitle()));
                        finalHolder.getMusic_playing().startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroltextview));
                        cl.getPc().setBg(R.anim.wave_animation);
                        cl.getPc().setAnimation(1);
                        cl.getPc().setTextcolor(R.color.music_playing_text);
                        hide_last_clip();
                        ClipAdapter.this.cl = cl;
                    }
                }
                else
                {
                    Toast.makeText(context,context.getString(R.string.first_time_next_previous), Toast.LENGTH_SHORT).show();
                }
                }
        });

        // icon is read straight from the clip as a drawable resource id.
        holder.getImgIcon().setImageResource(cl.icon);

        System.out.println("POSITION_LAST : " + position);
        return row;
    }
    /**
     * Puts the remembered clip back to the not-playing look (ic_empty background, animation 0,
     * normal text colour) and asks the list to redraw. Callers mark the new clip and then store it
     * in cl so the next call resets that one.
     */
    public void hide_last_clip() {
        cl.getPc().setBg(R.drawable.ic_empty);
        cl.getPc().setAnimation(0);
        cl.getPc().setTextcolor(R.color.music_not_playing_text);
        notifyDataSetChanged();
    }



    /**
     * nextInt(max - min + 1) gives 0 to max - min, and adding min shifts that to min to max
     * inclusive; for example, (0, 41) yields 0 to 41. It needs max >= min, or nextInt gets a bound
     * of 0 or less and throws.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * When the player exists, asks MainActivity to start TimerItemsActivity for a result with
     * request code TIME_REQUEST, so the result is delivered to MainActivity.
     */
    private void getmodal() {

        if (pf.getM_player() != null) {
            Intent intent = new Intent(m_context, TimerItemsActivity.class);
            m_context.startActivityForResult(intent, PlayerFragment.TIME_REQUEST);
        }
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(m_context);
        View mView = layoutInflaterAndroid.inflate(R.layout.cities_layout, null);

        TextView title = mView.findViewById(R.id.country_name);
    }


    /**
     * Copies the clip's raw resource to a file on external storage, then finds or creates its
     * media store row. It merges the requested type into the row's existing flags and sets the row
     * as the system default for which, a RingtoneManager TYPE_ constant. It returns false and
     * shows a dialog if the copy or the media store write throws.
     */
    boolean setRingtone(Clip cl, int which) {
        // The stream is opened outside the try, so a missing resource throws straight to the
        // caller.
        InputStream in = context.getResources().openRawResource
                (cl.getResourceId());

        System.out.println("RESOURCE ID : " + cl.getResourceId());

        String title = context.getString(cl.getTitle());
        File tone = null;
        try {
            System.out.println("RESOURCE ID : " + cl.getResourceId());

            // The file name is the clip's title text with ".mp3" appended, under
            // media/audio/ringtones on external storage.
            tone = new File(
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/media/audio/ringtones/", String.format("%s.mp3", title));


            File dir = tone.getParentFile();
            Log.w("dir", dir.getAbsolutePath());


            // mkdirs also creates missing parents; its result is not checked here, and a failure
            // shows up as the FileOutputStream exception below.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            System.out.println("test3");

            FileOutputStream out = new FileOutputStream(tone);
            // Copies in 1024-byte chunks; read returns -1 at end of stream, and only len bytes of
            // each chunk are written because the last read may fill only part of the buffer.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);


            }
            in.close();
            out.close();
        } catch (Exception e) {
            Log.w("error", e.getMessage());
            showMessage("Could not write to the memory card!");
            return false;
        }


        // getContentUriForPath picks the internal or external audio table from the file's path.
        Uri ringtoneTagUri = MediaStore.Audio.Media
                .getContentUriForPath(tone.getAbsolutePath());
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.IS_NOTIFICATION

        };

        // Looks for a row whose DATA equals the file's path, so a file written earlier is updated
        // rather than added again.
        Cursor mediaCursor = context.getContentResolver().query(
                ringtoneTagUri, projection,
                MediaStore.Audio.Media.DATA + " = \""
                        + tone.getAbsolutePath() + "\"", null, null);

        boolean isRingtoneFlag = false;
        boolean isAlarmFlag = false;
        boolean isNotificationFlag = false;
        boolean isMusicFlag = false;

        String id = null;
        String isRingtone = null;
        String isAlarm = null;
        String isNotification = null;
        String isMusic = null;
        // If several rows match, the last one wins. If none match, or the query gives no cursor,
        // id and all four strings stay null.
        while (mediaCursor != null && mediaCursor.moveToNext()) {
            id = mediaCursor
                    .getString(mediaCursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
            isRingtone = mediaCursor
                    .getString(mediaCursor
                            .getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));
            isAlarm = mediaCursor
                    .getString(mediaCursor
                            .getColumnIndex(MediaStore.Audio.Media.IS_ALARM));
            isNotification = mediaCursor
                    .getString(mediaCursor
                            .getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION));
            isMusic = mediaCursor
                    .getString(mediaCursor
                            .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
        }
        if (mediaCursor != null)
            mediaCursor.close();

        // Reading out values from the cursor to avoid null values
        if (isRingtone != null
                && isRingtone.equals("1"))
            isRingtoneFlag = true;
        if (isAlarm != null && isAlarm.equals("1"))
            isAlarmFlag = true;
        if (isNotification != null
                && isNotification.equals("1"))
            isNotificationFlag = true;
        if (isMusic != null && isMusic.equals("1"))
            isMusicFlag = true;

        // Only the requested type's flag is forced on; flags the row already had stay set, so one
        // file can be both ringtone and alarm.
        switch (which) {
            case RingtoneManager.TYPE_RINGTONE:
                isRingtoneFlag = true;
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                isNotificationFlag = true;
                break;
            case RingtoneManager.TYPE_ALARM:
                // The alarm case falls through into default, which only breaks, so the outcome is
                // unchanged.
                isAlarmFlag = true;
            default:
                break;
        }

        try {
            // Title and path are written again on every call, so an existing row is brought in
            // line with the file just copied.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA,
                    tone.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, "SoundBoard");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtoneFlag);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
                    isNotificationFlag);
            values.put(MediaStore.Audio.Media.IS_ALARM, isAlarmFlag);
            values.put(MediaStore.Audio.Media.IS_MUSIC, isMusicFlag);


            // An existing row for the path takes the merged flags under its own id, so defaults set
            // from it earlier still point at it. Otherwise a new row is inserted.
            Uri uri;
            if (id != null) {
                uri = Uri.withAppendedPath(ringtoneTagUri, id);
                context.getContentResolver().update(uri, values, null, null);
            } else {
                uri = context.getContentResolver().insert(
                        ringtoneTagUri, values);
            }

            // Makes the chosen system default point at the updated or inserted row.
            RingtoneManager.setActualDefaultRingtoneUri(context, which,
                    uri);


            return true;
        } catch (Exception e) {
            Log.w("error", e.getMessage());
            showMessage("Unable to set audio");
            return false;
        }
    }

    /**
     * Shows a dialog with only a message and no buttons.
     */
    private void showMessage(String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .show();
    }



}
