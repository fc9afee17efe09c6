/*
 * Constants shared by the provider and the list screen: the authority, the notes URI built from
 * it, and the directory and item MIME types that getType returns. The private constructor keeps
 * the class from being instantiated.
 */
package net.bradelor.notepad;

import android.net.Uri;

/**
 * Names of the notes provider: its authority, the notes URI and the MIME types that NoteEditor's
 * EDIT and INSERT filters match.
 */
public final class NotesContract {
    public static final String AUTHORITY = "net.bradelor.notepad";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notes");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.bradelor.note";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.bradelor.note";

    private NotesContract() {
    }
}
