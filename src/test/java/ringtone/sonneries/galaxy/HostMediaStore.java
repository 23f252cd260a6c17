/*
 * Keeps media rows in memory. Insert copies the given values and assigns ids 1, 2, 3 and so on.
 * Query and delete match rows whose DATA path appears in double quotes inside the selection.
 * Update finds the row by the id at the end of the uri. Tests register it with Robolectric under
 * the media authority and then read rows directly.
 */
package ringtone.sonneries.galaxy;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store, as a phone has it: one row per file path under its own id, flags read
 * back as 1 or 0.
 */
public class HostMediaStore extends ContentProvider {
    /**
     * Package-visible so tests can read exactly what the app wrote.
     */
    final List<ContentValues> rows = new ArrayList<>();
    /**
     * This is the last id handed out; it starts at 0, so the first insert gets 1.
     */
    private int lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The app selects rows by a quoted path. */
    private static boolean matches(ContentValues row, String selection) {
        // This is a substring check: any selection containing the quoted path matches, whatever
        // else the clause says, and selection arguments are not used.
        return selection.contains("\"" + row.getAsString(MediaStore.MediaColumns.DATA) + "\"");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            if (matches(row, selection)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    Object value = row.get(projection[i]);
                    // Boolean flags read back as integers, so IS_RINGTONE true becomes 1. Columns
                    // missing from the row come back null.
                    values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // The pre-increment means an empty store gives its first row _ID 1 and the uri ".../1".
        row.put(MediaStore.MediaColumns._ID, ++lastId);
        rows.add(row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int before = rows.size();
        // Returns how many rows were removed, for example 1 when the path had a row.
        rows.removeIf(row -> matches(row, selection));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mp3";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        for (ContentValues row : rows) {
            // The id is the uri's last segment, so ".../1" updates the row with _ID 1. Only the
            // first match changes; 0 is returned when no row has that id.
            if (row.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri)) {
                row.putAll(values);
                return 1;
            }
        }
        return 0;
    }
}
