/** Stand-in for the support library's SimpleCursorAdapter: the framework's, with the shrunk cursor calls. */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class ax extends SimpleCursorAdapter {

    public ax(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }

    /**
     * Changes the cursor and closes the old one.
     */
    public void a(Cursor cursor) {
        changeCursor(cursor);
    }

    /**
     * Swaps in the cursor and returns the old one, unclosed.
     */
    public Cursor b(Cursor cursor) {
        return swapCursor(cursor);
    }
}
