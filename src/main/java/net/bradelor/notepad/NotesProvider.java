/*
 * A content provider over NotesDbHelper's notes table. A UriMatcher tells the collection URI apart
 * from an item URI. where and whereArgs turn an item URI into an extra _id condition and argument,
 * which query, update and delete all pass to SQLite. insert accepts only the collection URI and
 * fills in every missing column before it writes. Each write notifies the affected URI, and query
 * cursors are registered on their URI so that they see those changes.
 */
package net.bradelor.notepad;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.text.DateFormat;
import java.util.Date;

import net.bradelor.R;

/**
 * Serves the notes table of NotesDbHelper: content://net.bradelor.notepad/notes and /notes/ID.
 */
public class NotesProvider extends ContentProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * These are the codes MATCHER returns; any other URI gets NO_MATCH and is rejected with
     * IllegalArgumentException.
     */
    private static final int NOTES = 1, NOTE_ID = 2;

    static {
        MATCHER.addURI(NotesContract.AUTHORITY, "notes", NOTES);
        // The # wildcard matches only a numeric segment, so /notes/abc is not an item URI.
        MATCHER.addURI(NotesContract.AUTHORITY, "notes/#", NOTE_ID);
    }

    private NotesDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        // The helper is kept for the life of the provider, and every call asks it for a database.
        dbHelper = new NotesDbHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case NOTES:
                return NotesContract.CONTENT_TYPE;
            case NOTE_ID:
                return NotesContract.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Narrows the selection to the note that an item URI names. */
    private static String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match == NOTE_ID)
            return DatabaseUtils.concatenateWhere(selection, "_id=?");
        if (match != NOTES)
            throw new IllegalArgumentException("Unknown URI " + uri);
        return selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) == NOTE_ID)
            return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
        return selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are null, and sortOrder passes straight through, as NotePadAct's
        // clauses expect.
        Cursor c = dbHelper.getReadableDatabase().query("notes", projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        // The cursor is registered on the query URI, so a cursor for /notes also hears
        // notifyChange on /notes/7.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * A new note gets the untitled title, an empty text, its creation time in milliseconds (so that
     * it sorts), the modified date as NoteEditor writes it, and NoteEditor's first colour theme.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Item URIs are refused here because SQLite assigns the new row's id.
        if (MATCHER.match(uri) != NOTES)
            throw new IllegalArgumentException("Unknown URI " + uri);
        // The caller's values are copied so that the defaults below are not written into them;
        // null gives an empty set.
        ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
        Date now = new Date();
        if (!values.containsKey("created"))
            values.put("created", now.getTime());
        if (!values.containsKey("modified"))
            values.put("modified", DateFormat.getDateTimeInstance().format(now));
        if (!values.containsKey("title"))
            values.put("title", getContext().getString(R.string.no_title));
        if (!values.containsKey("note"))
            values.put("note", "");
        if (!values.containsKey("HeadingColor"))
            values.put("HeadingColor", "#fec68f");
        if (!values.containsKey("PageColor"))
            values.put("PageColor", "#ffebd7");
        if (!values.containsKey("BaseColor"))
            values.put("BaseColor", "#ffa200");
        // SQLite's insert returns -1 on failure, and that becomes a null URI with no change
        // notification.
        long rowId = dbHelper.getWritableDatabase().insert("notes", null, values);
        if (rowId < 0)
            return null;
        // The URI is built on CONTENT_URI rather than the incoming uri, so the result always has
        // the provider's own authority and path.
        Uri noteUri = ContentUris.withAppendedId(NotesContract.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(noteUri, null);
        return noteUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update("notes", values, where(uri, selection),
                whereArgs(uri, selectionArgs));
        // Observers are notified even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete("notes", where(uri, selection),
                whereArgs(uri, selectionArgs));
        // The incoming URI is notified, so deleting through /notes/7 reaches observers of that
        // item as well as cursors registered on /notes.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
