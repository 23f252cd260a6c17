/*
 * PlayClip holds three int resource values for a clip's look (background drawable, animation and
 * text color), each readable and settable.
 */
package ringtone.sonneries.galaxy.models;

import ringtone.sonneries.galaxy.R;

public class PlayClip {
    int bg, animation, textcolor;

    public PlayClip(int bg, int animation, int textcolor) {
        this.bg = bg;
        this.animation = animation;
        this.textcolor = textcolor;
    }

    /**
     * Default state is the empty background, animation 0 and the not-playing text color resource
     * id.
     */
    public PlayClip() {
        this.bg = R.drawable.ic_empty;
        this.animation = 0;
        this.textcolor = R.color.music_not_playing_text;
    }

    public int getBg() {
        return bg;
    }

    public int getAnimation() {
        return animation;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }
}
