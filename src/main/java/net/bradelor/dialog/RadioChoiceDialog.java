/*
 * Shows a titled single-choice dialog for picking an item within one group of a packed code, where
 * the hundreds give the group and the last two digits give a one-based item. The constructor runs
 * setup, which computes density and calls buildLayout. buildLayout derives the group from
 * selectedCode, loads the group's string array into units, attaches a RadioAdapter and scrolls to
 * the selected item. The adapter and its click listeners read this dialog's fields directly, and a
 * tap reports the group plus the item to the OnChoiceListener set with setListener.
 */
package net.bradelor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.bradelor.R;

public class RadioChoiceDialog extends AlertDialog {

    private static String TAG = RadioChoiceDialog.class.getSimpleName();
    Context context;
    private String title;
    OnChoiceListener listener;
    float density;
    String[] units;
    int group, selectedCode;
    private ListView listView;
    private RadioAdapter adapter;

    public RadioChoiceDialog(Context context, String title, int selectedCode) {
        super(context);
        this.context = context;
        this.title = title;
        this.selectedCode = selectedCode;
        setup();
    }

    private void setup() {
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        buildLayout();
    }

    /**
     * Maps a group base to its string-array resource; only group 100 has a case here.
     */
    private void loadUnits(int group) {

        switch (group) {
            case 100:
                units = context.getResources().getStringArray(R.array.unit_category_general);
                break;
        }

        // On the first call from buildLayout the adapter is still null, so the refresh is skipped
        // and buildLayout attaches the adapter itself.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            listView.setSelection(selectedCode % 100 - 1);
        }

    }

    private void buildLayout() {

        // Integer division drops the item digits: selectedCode 103 gives 103 / 100 * 100 = 100.
        group = selectedCode / 100 * 100;

        // main container
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        //Blank line between title and table
        LinearLayout row1 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        row1.setLayoutParams(layoutParams3);
        row1.setOrientation(LinearLayout.HORIZONTAL);



        // List
        listView = new ListView(context);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParams);

        loadUnits(group);
        adapter = new RadioAdapter(this);
        listView.setAdapter(adapter);
        // This is the zero-based row of the selected item: 103 % 100 - 1 = 2.
        listView.setSelection(selectedCode % 100 - 1);

        // assemble views
        layout.addView(row1);
        layout.addView(listView);

        setView(layout);
        setTitle(title);
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

}
