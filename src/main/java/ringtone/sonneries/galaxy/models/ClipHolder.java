/*
 * ClipHolder keeps references to six views of one row: an icon, an options button, a container
 * layout, two text views and a playing indicator. The fields have package access, so code in this
 * package can read them directly as well as through the getters and setters. Of its methods, only
 * changeBg acts on a view.
 */
package ringtone.sonneries.galaxy.models;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ringtone.sonneries.galaxy.R;

public class ClipHolder {


    ImageView imgIcon;
    ImageView more_options;
    RelativeLayout musiclayout;
    TextView textview1, music_playing;
    LinearLayout is_playing;

    /**
     * Arguments are stored as given with no null checks; changeBg needs is_playing to be non-null.
     */
    public ClipHolder(ImageView imgIcon, ImageView more_options, RelativeLayout musiclayout, TextView textview1, TextView music_playing, LinearLayout is_playing) {
        this.imgIcon = imgIcon;
        this.more_options = more_options;
        this.musiclayout = musiclayout;
        this.textview1 = textview1;
        this.music_playing = music_playing;
        this.is_playing = is_playing;
    }

    public ImageView getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(ImageView imgIcon) {
        this.imgIcon = imgIcon;
    }

    public ImageView getMore_options() {
        return more_options;
    }

    public void setMore_options(ImageView more_options) {
        this.more_options = more_options;
    }

    public RelativeLayout getMusiclayout() {
        return musiclayout;
    }

    public void setMusiclayout(RelativeLayout musiclayout) {
        this.musiclayout = musiclayout;
    }

    public TextView getTextview1() {
        return textview1;
    }

    public void setTextview1(TextView textview1) {
        this.textview1 = textview1;
    }

    public TextView getMusic_playing() {
        return music_playing;
    }

    public void setMusic_playing(TextView music_playing) {
        this.music_playing = music_playing;
    }

    public LinearLayout getIs_playing() {
        return is_playing;
    }

    public void setIs_playing(LinearLayout is_playing) {
        this.is_playing = is_playing;
    }

    /**
     * The Clip argument is not read; every call sets the same eq10 drawable on is_playing.
     */
    public void changeBg(Clip c) {
        is_playing.setBackgroundResource(R.drawable.eq10);
    }
}
