/*
 * Robolectric tests of the per-clip menu in the player grid. Tapping a row's more_options view
 * opens a QuickAction popup with four items. The tests check that the first three save the clip as
 * a ringtones file, register it in HostMediaStore and make it the default ringtone, notification
 * and alarm. An unwritable folder shows an error dialog instead, Share sends the clip's raw
 * resource, and pausing the activity closes the popup. openMenu and choose work through the row
 * views as a user would, so each test first needs openPlayer to lay out the grid.
 */
package ringtone.sonneries.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClipMenuTest extends AppTest {
    /**
     * The order matches the item index, so choose(0) is Ringtone and choose(3) is Share.
     */
    static final String[] MENU = {"Ringtone", "Notification", "Alarm", "Share"};

    PopupWindow openMenu(int position) {
        row(position).findViewById(R.id.more_options).performClick();
        frame();
        // The popup comes from the application's record of popups, because QuickAction keeps its
        // window private.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // isOn is QuickAction's own flag, set by show; it is checked alongside the window's state.
        assertEquals(1, player.adapter.quickAction.isOn);
        return popup;
    }

    /** Opens row 0's menu and taps the item at index. */
    void choose(int index) {
        // The content view is the QuickAction track, which holds one TextView per added item in
        // insertion order.
        ViewGroup items = (ViewGroup) openMenu(0).getContentView();
        assertEquals(MENU.length, items.getChildCount());
        TextView item = (TextView) items.getChildAt(index);
        assertEquals(MENU[index], item.getText().toString());
        item.performClick();
        frame();
    }

    File tone() {
        // This is where the first clip is expected to be saved; its file name matches the title
        // "Ringtone 1".
        return new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Ringtone 1.mp3");
    }

    @Test
    public void ringtoneNotificationAndAlarmBecomeDefaults() {
        openPlayer(60000);
        // Registering HostMediaStore under the "media" authority makes the app's media store
        // inserts and queries land in its rows list.
        HostMediaStore store = Robolectric.setupContentProvider(HostMediaStore.class, "media");
        String[] toasts = {"Set as ringtone", "Set as notification", "Set as alarm"};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < types.length; i++) {
            // Each pass reopens the menu, because tapping an item dismisses the popup.
            choose(i);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        for (int type : types) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, type);
            // HostMediaStore gives the first inserted row id 1, so all three defaults point at the
            // same ".../1" uri.
            assertEquals(MediaStore.Audio.Media.getContentUriForPath(tone().getPath()) + "/1", uri.toString());
        }
        // After three saves the file still has this exact size, so the writes do not append to it.
        assertEquals(2400 + 44, tone().length());
        // The three saves leave a single row for the path, and all three flags are set on it
        // together.
        assertEquals(1, store.rows.size());
        ContentValues row = store.rows.get(0);
        assertEquals(tone().getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Ringtone 1", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
        // The last tap dismissed the popup, so its dismiss listener reset isOn to 0.
        assertEquals(0, player.adapter.quickAction.isOn);
    }

    @Test
    public void unwritableCardShowsDialogAndKeepsDefault() throws IOException {
        openPlayer(60000);
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        // A plain file is created where the ringtones folder belongs, so the folder cannot be made
        // and the write fails. The assertTrue confirms nothing was there before.
        File folder = tone().getParentFile();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        choose(0);
        assertEquals("Could not write to the memory card!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Because the write failed, no default was set and the lookup returns null.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void shareSendsTheClipsSound() {
        openPlayer(60000);
        choose(3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // Share sends the raw resource uri of row 0's clip, built from the package name and
        // resource id.
        assertEquals(Uri.parse("android.resource://ringtone.sonneries.galaxy/" + R.raw.ring_01),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void leavingThePlayerClosesTheMenu() {
        openPlayer(60000);
        PopupWindow popup = openMenu(0);
        // Pausing the activity must dismiss the popup, which also resets isOn through the dismiss
        // listener.
        controller.pause();
        assertFalse(popup.isShowing());
        assertEquals(0, player.adapter.quickAction.isOn);
    }
}
