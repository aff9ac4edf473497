// Stand-in for the device's media provider (MediaStore, authority "media") under Robolectric:
// keeps image rows {_id, _data, mime_type} in memory; deleting a row also deletes its file.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreStub extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "mime_type"};
    private static final Pattern EQUALS = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("_id", nextId++);
        row.put("_data", values == null ? null : values.getAsString("_data"));
        row.put("mime_type", values == null ? null : values.getAsString("mime_type"));
        rows.add(row);
        return ContentUris.withAppendedId(uri, (Long) row.get("_id"));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : matching(uri, selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> gone = matching(uri, selection, selectionArgs);
        for (Map<String, Object> row : gone) {
            rows.remove(row);
            if (row.get("_data") != null) {
                new File((String) row.get("_data")).delete();
            }
        }
        return gone.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<Map<String, Object>> found = matching(uri, null, null);
        return rowId(uri) == null || found.isEmpty() ? null : (String) found.get(0).get("mime_type");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // Rows with the uri's id (if it ends in one) that satisfy "<column> = ?"; other selections match all.
    private List<Map<String, Object>> matching(Uri uri, String selection, String[] selectionArgs) {
        Long id = rowId(uri);
        Matcher m = selection == null ? null : EQUALS.matcher(selection);
        boolean byColumn = m != null && m.matches() && selectionArgs != null && selectionArgs.length > 0;
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if ((id == null || id.equals(row.get("_id")))
                    && (!byColumn || selectionArgs[0].equals(String.valueOf(row.get(m.group(1)))))) {
                found.add(row);
            }
        }
        return found;
    }

    private static Long rowId(Uri uri) {
        try {
            return Long.valueOf(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
