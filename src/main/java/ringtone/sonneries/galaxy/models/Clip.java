/*
 * Clip is a serializable record of four int fields (an id, a title string resource id, a resource
 * id and an icon) plus a PlayClip holding its display state. Callers read and change these through
 * getters and setters, and getClip_name resolves a string resource through a Context.
 */
package ringtone.sonneries.galaxy.models;

import android.content.Context;

import java.io.Serializable;

public class Clip implements Serializable {

    private int m_resourceId;


    private int id;
    public int icon;
    private int m_title;
    public PlayClip pc;


    public Clip(int id, int mTitle, int m_resourceId, int icon, PlayClip pc) {
        this.id = id;
        this.icon = icon;
        this.m_title = mTitle;
        this.m_resourceId = m_resourceId;
        this.pc = pc;
    }

    /**
     * Default clip has all ids at zero and a fresh default PlayClip, so pc starts non-null.
     */
    public Clip() {
        this.id = 0;
        this.icon = 0;
        this.m_title = 0;
        this.m_resourceId = 0;
        this.pc = new PlayClip();
    }

    public int getResourceId() {
        return m_resourceId;
    }

    public int getTitle() {
        return m_title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getM_title() {
        return m_title;
    }

    public void setM_title(int m_title) {
        this.m_title = m_title;
    }

    public int getM_resourceId() {
        return m_resourceId;
    }

    public void setM_resourceId(int m_resourceId) {
        this.m_resourceId = m_resourceId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public PlayClip getPc() {
        return pc;
    }

    public void setPc(PlayClip pc) {
        this.pc = pc;
    }

    /**
     * Looks up the id argument, not m_title; pass getTitle() to get this clip's own name.
     */
    public String getClip_name(Context c, int id) {
        return c.getResources().getString(id);
    }

}
