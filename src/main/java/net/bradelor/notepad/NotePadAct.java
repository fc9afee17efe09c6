/*
 * An activity that lists every note from the notes provider and wires the list, search box, add
 * button and more button to their listener classes. onCreate gives the intent the provider's notes
 * URI when it came without data. getNotes queries that URI with the saved ORDER BY clause and, for
 * the two date orders, sorts the rows again in memory by parsed date. onResume rebuilds both
 * adapters from fresh queries and applies any search text again. The "notepad" preferences hold
 * the sort clause and the picked index, and showSortOrders reads the index back.
 */
package net.bradelor.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

/**
 * The notes list: each note's title and modified date beside a strip of its base colour, a search
 * by title, the sort order, adding a note and the backup screen.
 */
public class NotePadAct extends Activity {
    /**
     * Order matters: getNotes reads the cursor by index 0 to 7 in exactly this column order.
     */
    private static final String[] PROJECTION = { "_id", "title", "note", "created", "modified",
            "HeadingColor", "PageColor", "BaseColor" };

    /**
     * Built by performAction; showSortOrders dismisses it, so that method expects the popup to
     * exist.
     */
    PopupWindow popupWindow;
    SharedPreferences preferences;
    NoteListAdapter noteListAdapter;
    ListView noteListView;
    ColorListAdapter colorListAdapter;
    ListView colorListView;
    EditText searchText;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Starts without data get the notes URI, and the note URIs of NoteClickListener are built
        // from it.
        if (intent.getData() == null)
            intent.setData(NotesContract.CONTENT_URI);

        getActionBar().hide();
        setContentView(R.layout.notepad_act);
        preferences = getSharedPreferences("notepad", Context.MODE_PRIVATE);

        noteListView = (ListView) findViewById(R.id.listview);
        colorListView = (ListView) findViewById(R.id.listColors);
        noteListView.setEmptyView(findViewById(R.id.empty));
        noteListView.setOnItemClickListener(new NoteClickListener(this));
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(new NoteSearchWatcher(this));
        findViewById(R.id.ib_additem).setOnClickListener(new InsertNoteListener(this));
        findViewById(R.id.ib_more).setOnClickListener(new ActivityActionListener(this));

        // The banner is attached here, and its resume, pause and destroy calls follow the
        // activity's lifecycle below.
        adManager = new AdManager(this);
        adManager.attachToRelative(R.id.note_act_lower_layout, com.google.android.gms.ads.AdSize.BANNER);
    }

    /** Notes may have changed in the editor: both lists are rebuilt, and the search applied again. */
    @Override
    protected void onResume() {
        super.onResume();
        adManager.resume();
        // Two separate queries feed the note list and the colour strip, so each adapter holds its
        // own Note objects.
        noteListAdapter = new NoteListAdapter(this, getNotes());
        noteListView.setAdapter(noteListAdapter);
        colorListAdapter = new ColorListAdapter(this, getNotes());
        colorListView.setAdapter(colorListAdapter);
        // A new adapter starts unfiltered, so text already in the search box has to be applied to
        // it again.
        if (searchText.length() > 0)
            noteListAdapter.createFilter().filter(searchText.getText());
    }

    @Override
    protected void onPause() {
        adManager.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adManager.destroy();
        super.onDestroy();
    }

    /** The ORDER BY clause of the sort dialog's row: 0 title, 1 date created, 2 date modified. */
    String getSortOrder(int index) {
        switch (index) {
            case 0:
                return "title COLLATE NOCASE ASC";
            case 1:
                return "created DESC";
            default:
                // Any other index, 2 included, falls back to the modified clause, which is also
                // the default.
                return "modified DESC";
        }
    }

    /** All notes in the saved sort order. */
    List getNotes() {
        List<Note> notes = new ArrayList<Note>();
        // The stored string is compared with getSortOrder's clauses below: the title clause keeps
        // SQL's order, the created clause sorts by created, and any other string sorts by
        // modified.
        final String order = preferences.getString("DEFAULT_SORT_ORDER", getSortOrder(2));
        // The clause goes to the provider as the SQL ORDER BY, so for the title order the query
        // already gives the final order.
        Cursor c = getContentResolver().query(getIntent().getData(), PROJECTION, null, null,
                order);
        while (c.moveToNext()) {
            Note note = new Note();
            note.id = c.getLong(0);
            note.setTitle(c.getString(1));
            note.setNote(c.getString(2));
            note.setCreated(c.getString(3));
            note.setModified(c.getString(4));
            note.setHeadingColor(c.getString(5));
            note.setPageColor(c.getString(6));
            note.setBaseColor(c.getString(7));
            notes.add(note);
        }
        // Closed once every row has been copied into Note objects; nothing reads the cursor after
        // this.
        c.close();
        // The date columns hold DateFormat text, which SQL orders by its letters: a date order is
        // applied here, newest first by the date itself.
        final boolean created = order.equals(getSortOrder(1));
        if (!order.equals(getSortOrder(0)))
            Collections.sort(notes, new Comparator<Note>() {
                @Override
                public int compare(Note a, Note b) {
                    // Comparing b before a puts the newest first: with a at 1000 and b at 2000 the
                    // result is positive, so 1000 sorts after 2000.
                    return Long.compare(dateOf(created ? b.created : b.modified),
                            dateOf(created ? a.created : a.modified));
                }
            });
        return notes;
    }

    /**
     * A date column's time in milliseconds: DateFormat text, or the milliseconds that the provider
     * gives a new note as its creation time; 0 when it reads as neither.
     */
    static long dateOf(String value) {
        // Digits alone mean a raw millisecond count, which the provider stores as a new note's
        // created value; "12345" returns 12345.
        if (value.matches("\\d+"))
            return Long.parseLong(value);
        // Parsing starts at position 0 with the default locale's date-time format. Text in any
        // other format gives null and so 0, which sorts after every positive time when the newest
        // come first.
        Date date = DateFormat.getDateTimeInstance().parse(value, new ParsePosition(0));
        return date == null ? 0 : date.getTime();
    }

    /** The more button: a popup with the sort order and the backup. */
    void performAction() {
        View menu = LayoutInflater.from(this).inflate(R.layout.notepad_menu, null);
        // The settings row opens the backup screen through BackupNotesListener.
        menu.findViewById(R.id.popupSettings).setOnClickListener(new BackupNotesListener(this));
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.fireall_list_settings_line));
        // A touch outside the popup dismisses it, and that dismissal reaches PopupDismissListener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAsDropDown(findViewById(R.id.ib_more));
    }

    /** The popup's sort row: picks the order, which SortOrderListener saves and applies. */
    public void showSortOrders(View v) {
        // The popup is closed first so it does not stay over the dialog.
        popupWindow.dismiss();
        ArrayAdapter<String> orders = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.note_sort_orders));
        // The checked row is the saved INDEX, 2 by default, which matches the modified clause that
        // getNotes uses when none is saved.
        new AlertDialog.Builder(this).setTitle(R.string.note_sort_by)
                .setSingleChoiceItems(orders, preferences.getInt("INDEX", 2), new SortOrderListener(this, orders))
                .show();
    }
}
