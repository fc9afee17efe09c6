/*
 * Shows and edits the items of one checklist, identified by the list id and name passed in the
 * launching intent. Items reach a drag-and-drop list through a loader with id 2, and every write
 * to the item table through ListDatabaseHelper restarts that loader so the list refreshes. Adding
 * an item, whether typed or spoken, also increments the list table's total, and deleting checked
 * items recounts it. Menu actions start voice input, delete checked items, or open a
 * ReminderDialog for this list.
 */
package net.bradelor.reminder;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class AddNewListActivity extends Activity implements LoaderManager.LoaderCallbacks
{
    EditText itemEdit;

    /**
     * Id of the shown list, taken from the msg_id extra. It is -1 when the extra is absent.
     */
    long listId;

    int[] checkedPositions;

    private AdManager adHelper;

    /**
     * Request code that onActivityResult matches to recognise the speech recognizer's result.
     */
    private final int speechRequestCode = 100;

    private String listName;

    private ItemCursorAdapter itemAdapter;

    /**
     * Computes a position that puts a new item before all existing ones when isAddTop is set, or
     * after them otherwise, by reading this list's items ordered by position. For positions 3 to
     * 7, top gives 2 and bottom gives 8. An empty list gives 0 either way, and repeated top
     * insertions can make positions negative.
     */
    int getNewItemPosition(long listId, boolean isAddTop)
    {
        int position = 0;

        SQLiteDatabase listdb = new ListDatabaseHelper(this).getReadableDatabase();

        String[] columns =
        { "_id", "position" };
        String where = "list_id = ?";
        String[] whereArgs =
        { Long.toString(listId) };
        String orderBy = "position ASC";

        Cursor cursor = listdb.query("item", columns, where, whereArgs, null, null, orderBy);

        if (isAddTop)
        {
            if (cursor.moveToFirst())
            {
                int currentMinPosition = cursor.getInt(cursor.getColumnIndex("position"));
                cursor.close();
                position = currentMinPosition - 1;
            }
        }
        else
        {
            if (cursor.moveToLast())
            {
                int currentMaxPosition = cursor.getInt(cursor.getColumnIndex("position"));
                cursor.close();
                position = currentMaxPosition + 1;
            }
        }

        listdb.close();

        return position;
    }

    private void addAlert()
    {
        new ReminderDialog(this, listName, listId).showDialog();
    }

    /**
     * Ignores the empty string. Otherwise it inserts the item at a position from
     * getNewItemPosition. On success it restarts loader 2, then reads the list row's total and
     * writes back total + 1. If the list row is not found, total stays 0 and is written as 1.
     * Database errors during the total update are only logged.
     */
    final void addItem(String item)
    {
        if (!item.matches(""))
        {

            // The add_item_at_top preference chooses top or bottom placement, with bottom as the
            // default.
            boolean isOnTop = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
                    "add_item_at_top", false);

            ContentValues values = new ContentValues();
            values.put("name", item);
            values.put("list_id", listId);
            values.put("position", getNewItemPosition(listId, isOnTop));

            SQLiteDatabase listdb = new ListDatabaseHelper(this).getWritableDatabase();
            long row = listdb.insert("item", null, values);

            if (-1 != row)
            {

                // Re-queries the items so the new row appears. Id 2 is the same one used in
                // initLoader and checked in updateAdapterCursor.
                getLoaderManager().restartLoader(2, null, this);

                try
                {

                    int total = 0;

                    String table = "list";
                    String[] columns =
                    { "_id", "total" };
                    String where = "_id=?";
                    String[] whereArgs =
                    { Long.toString(listId) };

                    Cursor cursor = listdb.query(table, columns, where, whereArgs, null, null, null);

                    if (cursor.moveToFirst())
                    {
                        total = cursor.getInt(cursor.getColumnIndex("total"));
                        cursor.close();
                    }

                    Log.d("NewActivity", "Total items " + total);

                    // values is reused for the list update, so it is cleared first. Otherwise the
                    // item's name, list_id and position columns would be written to the list table
                    // too.
                    values.clear();
                    values.put("total", total + 1);
                    listdb.update(table, values, "_id=?", new String[]
                    { Long.toString(listId) });
                    listdb.close();

                }
                catch (SQLiteException e)
                {
                    Log.d("MainActivity", "Update list table sql error " + e.getMessage());
                }
                catch (Exception e)
                {
                    Log.d("MainActivity", "Update list table error " + e.getMessage());
                }
            }
            else
            {
                Log.d("MainActivity", "Insert item to list failed!");
            }
        }
    }

    public void Share(View view)
    {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject));
        String shareMessage = getString(R.string.body) + getString(R.string.app_pkg_name);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Only loader 2 supplies the item cursor; results from any other id are ignored.
     */
    public void updateAdapterCursor(Loader loader, Cursor data)
    {

        switch (loader.getId())
        {

            case 2:
                itemAdapter.swapCursor(data);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {

            // speechRequestCode is a compile-time constant, which lets it serve as a case label.
            // Only the first recognition result is added as an item.
            case speechRequestCode:
                if (resultCode == Activity.RESULT_OK && null != data)
                {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Log.d("NewActivity", "Speech result " + text.get(0));
                    addItem(text.get(0));
                }
        }
    }

    @SuppressWarnings(
    { "unchecked", "deprecation" })
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // The action bar overlay feature must be requested before setContentView. The action bar
        // is then made fully transparent with a zero-alpha colour.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setContentView(R.layout.todo_activity_add_new);

        Log.d("MainActivity", "AddNewList onCreate");

        Intent i = getIntent();
        listId = i.getLongExtra("msg_id", -1);
        listName = i.getStringExtra("msg_name");

        itemEdit = (EditText) findViewById(R.id.add_item_edit);
        itemEdit.requestFocus();

        adHelper = new AdManager(this);
        adHelper.attachToRelative(R.id.todo_act_upper_layout, com.google.android.gms.ads.AdSize.BANNER);

        itemEdit.setOnEditorActionListener(new AddNewListEditorListener(this));

        try
        {

            setTitle(listName);

            DragNDropListView itemList = (DragNDropListView) findViewById(R.id.item_list);

            String[] from =
            { "name" };
            int[] to =
            { R.id.item_name };

            // The adapter starts with no cursor. The loader supplies one later through
            // onLoadFinished.
            itemAdapter = new ItemCursorAdapter(this, R.layout.todo_item_row, null, from, to, R.id.handler);

            itemList.setDragNDropAdapter(itemAdapter);

            itemList.setOnItemClickListener(new ItemCheckClickListener(this));
            itemList.setOnItemDragNDropListener(new ItemDragListener(this));

            ImageButton button = (ImageButton) findViewById(R.id.add_item);

            button.setOnClickListener(new AddNewListButtonListener(this));

            // Creates loader 2, or reuses it if it already exists. Its cursor is swapped into
            // itemAdapter in updateAdapterCursor.
            getLoaderManager().initLoader(2, null, this);
        }
        catch (SQLiteException ex)
        {
            Log.d("MainActivity", "Insert to list error " + ex.getMessage());
        }
        catch (Exception ex)
        {
            Log.d("MainActivity", ex.getMessage());
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        // The same kind of ItemCursorLoader is built whatever the id; this activity only uses id
        // 2.
        return new ItemCursorLoader(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.todo_menu_add_newt, menu);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The voice input item is hidden when the voice_input_checkbox preference is true and
        // shown otherwise.
        boolean spkEnabled = sharedPref.getBoolean("voice_input_checkbox", false);

        if (spkEnabled)
        {
            menu.findItem(R.id.voice_input).setVisible(false);
        }

        return true;
    }

    @Override
    protected void onDestroy()
    {
        adHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        updateAdapterCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader arg0)
    {
        // On reset the adapter drops its cursor, so it no longer references data the loader is
        // releasing.
        itemAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int itemId = item.getItemId();

        if (itemId == R.id.voice_input)
        {

            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak for adding new item");

            try
            {
                // If no activity handles speech recognition, this throws ActivityNotFoundException
                // and a toast is shown instead.
                startActivityForResult(voiceIntent, speechRequestCode);
            }
            catch (ActivityNotFoundException ex)
            {
                Toast toast = Toast.makeText(getApplicationContext(),
                        "Please install Google Voice Search before using voice input!",
                        Toast.LENGTH_LONG);
                toast.show();
            }

        }
        else if (itemId == R.id.delete_items)
        {

            ListView itemList = (ListView) findViewById(R.id.item_list);

            SQLiteDatabase listdb = new ListDatabaseHelper(this).getWritableDatabase();
            // Removes only this list's checked items. The returned count decides whether the
            // list's totals need recomputing.
            int row = listdb.delete("item", "checked_state = 1 and list_id = ?",
                    new String[]
                    { Long.toString(listId) });

            getLoaderManager().restartLoader(2, null, this);

            Log.d("NewActivity", "Delete Items " + row);

            if (row > 0)
            {

                try
                {

                    int total = 0;

                    String table = "item";
                    // COUNT(_id) aggregates over all remaining items of the list, so the cursor
                    // has a single row whose count is the new total. The list's bought value is
                    // reset to 0 in the same update.
                    String[] columns =
                    { "_id", "COUNT(_id) as count" };
                    String where = "list_id=?";
                    String[] whereArgs =
                    { Long.toString(listId) };

                    Cursor cursor = listdb.query(table, columns, where, whereArgs, null, null, null);

                    if (cursor.moveToFirst())
                    {
                        total = cursor.getInt(cursor.getColumnIndex("count"));

                        Log.d("NewActivity", "Total Items " + total);

                        ContentValues values = new ContentValues();
                        values.clear();
                        values.put("bought", 0);
                        values.put("total", total);
                        listdb.update("list", values, "_id=?", new String[]
                        { Long.toString(listId) });
                        listdb.close();
                    }

                }
                catch (SQLiteException ex)
                {
                    Log.d("MainActivity", "Update list table sql error " + ex.getMessage());
                }
                catch (Exception ex)
                {
                    Log.d("MainActivity", "Update list table error " + ex.getMessage());
                }
            }

            Log.d("MainActivity", "Click delete item ");

            // Deleting returns without calling super, while voice input and add alert fall through
            // to super.onOptionsItemSelected.
            return true;
        }
        else if (itemId == R.id.add_alert)
        {
            Log.d("NewActivity", "Add alert list name " + listName
                    + " list id " + listId);

            addAlert();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        // The AdManager is paused, resumed and destroyed in step with the activity's own lifecycle
        // callbacks.
        adHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        adHelper.resume();
        super.onResume();

    }
}
