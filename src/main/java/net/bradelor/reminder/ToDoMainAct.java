/*
 * Main screen listing the user's lists. onCreate attaches a ListCursorAdapter to the list view and
 * starts loader 1, whose ListCursorLoader result onLoadFinished swaps into the adapter; deleting,
 * renaming, list-deleted callbacks and every onResume restart that loader so the screen re-reads
 * the database. Long-pressing a row opens a context menu to delete, rename or share, the dialogs
 * hand their work to listener classes, and an ad banner follows the activity lifecycle.
 */
package net.bradelor.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.bradelor.R;

public class ToDoMainAct extends Activity implements LoaderManager.LoaderCallbacks, ListDeleteCallback {
    /**
     * Starts with no cursor; only loader 1 results are swapped into it.
     */
    private CursorAdapter listAdapter;
    EditText listNameInput;
    ImageView addButton;
    /**
     * Created in onCreate and told of every pause, resume and destroy.
     */
    private net.bradelor.ads.AdManager adManager;

    /**
     * Removes the list row and then every item whose list_id matches, so no items stay behind for
     * a deleted list.
     */
    private void deleteList(long listId) {
        ListDatabaseHelper listDatabaseHelper = new ListDatabaseHelper(this);
        SQLiteDatabase db = listDatabaseHelper.getWritableDatabase();

        //delete list
        db.delete("list", "_id=?",
                new String[]{Long.toString(listId)});

        //delete related items
        db.delete("item", "list_id=?",
                new String[]{Long.toString(listId)});

        //refresh the list
        getLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Sends the list's items as plain text, each name on its own line after "---", so items Milk
     * and Eggs give "---Milk" and "---Eggs" lines; an empty list sends an empty body, and the
     * query sets no sort order.
     */
    private void shareList(long listId, String listName) {
        ListDatabaseHelper listDatabaseHelper = new ListDatabaseHelper(this);
        SQLiteDatabase db = listDatabaseHelper.getReadableDatabase();
        Cursor c = db.query("item",
                new String[]{"_id", "name"},
                "list_id = ?",
                new String[]{Long.toString(listId)},
                null, null, null);

        String shareBody = "";
        //Share the list
        if (c.moveToFirst()) {
            do {
                shareBody += "---" + c.getString(c.getColumnIndex("name")) + "\n";
            } while (c.moveToNext());
        }

        // Unlike Share, this starts the send intent directly rather than through a chooser.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Checklist --- " + listName);
        sharingIntent.setType("text/plain");

        startActivity(sharingIntent);
    }

    /**
     * Its public View-taking signature fits a layout click handler; it shares a message built from
     * string resources through a chooser.
     */
    public void Share(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Reloads the lists after a deletion reported through ListDeleteCallback.
     */
    @Override
    public void onListDeleted() {
        getLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Only loader 1 feeds the list adapter; cursors from any other id are ignored.
     */
    public void swapListCursor(Loader loader, Cursor c) {
        switch (loader.getId()) {
            case 1:
                listAdapter.swapCursor(c);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the add-list dialog with a Holo light theme; the name field is kept in the
     * package-visible listNameInput, since CreateListClickListener receives only this activity.
     */
    public void showNewListDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        //Using AlertDialog.Builder to ensure backwards compatibility
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setMessage("Enter List Name")
                .setTitle("New List");

        listNameInput = new EditText(ctw);
        listNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        listNameInput.setFocusableInTouchMode(true);
        listNameInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up so typing can start at once; the cancel button gets
        // HideKeyboardListener.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        listNameInput.setSingleLine(true);

        builder.setView(listNameInput);

        builder.setPositiveButton("ADD", new CreateListClickListener(this));
        builder.setNegativeButton("CANCEL", new HideKeyboardListener(this));

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Menu item ids are the indexes given in onCreateContextMenu, so R.array.context_menu must
     * list delete, edit and share in that order; other ids do nothing but still return true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // cast is safe, as this method is called only for the list - certainly the listview
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        TextView listNameView = (TextView) info.targetView.findViewById(R.id.list_title);
        switch (item.getItemId()) {
            case 0: //Delete
                Log.d("MainActivity", "Delete " + info.id);
                deleteList(info.id);
                break;
            case 1: //Edit
                Log.d("MainActivity", "Edit " + listNameView.getText().toString());
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
                //Using AlertDialog.Builder to ensure backwards compatibility
                AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
                builder.setMessage("Input a new name for " + listNameView.getText().toString())
                        .setTitle("Edit List");
                final EditText listRename = new EditText(ctw);
                // The rename listener gets the input field and the row's title view, so it reads
                // the name when Ok is pressed and compares it with the current title.
                final long listId = info.id;
                listRename.setSingleLine(true);
                builder.setView(listRename);
                builder.setPositiveButton("Ok", new RenameListClickListener(this, listRename, listNameView, listId));
                builder.setNegativeButton("Cancel", new CancelDialogListener(this));

                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            case 2: //Share
                shareList(info.id, listNameView.getText().toString());
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView; the overlay plus a transparent
        // background lets content show under the action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setContentView(R.layout.todo_activity_main);

        // Set font type to Roboto
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");

        //Create a new adapter for the ListView
        listAdapter = new ListCursorAdapter(this, null);
        ListView listView = (ListView) findViewById(R.id.shopping_list_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        registerForContextMenu(listView);

        // The adapter starts empty; this load fills it through onLoadFinished.
        getLoaderManager().initLoader(1, null, this);

        adManager = new net.bradelor.ads.AdManager(this);
        adManager.attachToRelative(R.id.todo_act_upper_layout, com.google.android.gms.ads.AdSize.BANNER);

        // The bold Roboto-Thin text view is shown in place of the list while the adapter is empty.
        TextView emptyText = (TextView) this.findViewById(R.id.no_rem);
        emptyText.setTypeface(typeface, Typeface.BOLD); // Set font to roboto and text to bold.
        listView.setEmptyView(emptyText);

        addButton = (ImageView) this.findViewById(R.id.add_rem);
        addButton.setOnClickListener(new AddListButtonListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu header is the pressed list's title, and each array string becomes an item whose
        // id and order are its index.
        if (v.getId() == R.id.shopping_list_list) {
            // cast is safe, as the menu is built here only for the list view
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            TextView listName = (TextView) info.targetView.findViewById(R.id.list_title);
            menu.setHeaderTitle(listName.getText().toString());
            String[] menuItems = getResources().getStringArray(R.array.context_menu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Every id gets a ListCursorLoader; the calls in this class use only id 1.
        Loader listCursorLoader = new ListCursorLoader(this, this);
        return listCursorLoader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.todo_menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        adManager.destroy();

        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        swapListCursor(loader, (Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor keeps the adapter from using one the loader is about to release.
        listAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.setting) {
            // The settings item opens AppSettingActivity, and every item still goes on to the
            // superclass.
            Intent intent = new Intent(this, AppSettingActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        adManager.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        adManager.resume();

        super.onResume();
        // Restarting here reloads the lists on each return to the screen, picking up changes made
        // in other activities.
        getLoaderManager().restartLoader(1, null, this);
    }
}
