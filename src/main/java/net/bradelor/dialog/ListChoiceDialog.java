/*
 * Shows a titled AlertDialog with a single-choice ListView whose rows come from a
 * ListChoiceAdapter. The adapter reads this dialog's labels, descriptions, icons, mode and
 * selected fields directly. Everything is built in the constructor: init computes density, then
 * buildLayout attaches the adapter and scrolls to the preselected row. A tap reports its index to
 * the OnListChoiceListener set by setListener and cancels the dialog.
 */
package net.bradelor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class ListChoiceDialog extends AlertDialog {

    static String TAG = ListChoiceDialog.class.getSimpleName();
    Context context;
    private String title;
    float density;
    ArrayList labels, descriptions, icons;
    OnListChoiceListener listener;
    /**
     * selected is the zero-based index whose radio is shown checked; a mode of 301 makes the
     * adapter load icons and widen the text indent.
     */
    int selected, mode;
    private ListView listView;
    private ListChoiceAdapter adapter;

    public ListChoiceDialog(Context context, String title, int mode, ArrayList labels, ArrayList descriptions, ArrayList icons, int selected) {
        super(context);
        this.context = context;
        this.title = title;
        this.mode = mode;
        this.labels = labels;
        this.descriptions = descriptions;
        this.icons = icons;
        this.selected = selected;
        init();
    }

    private void init() {
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        buildLayout();
    }

    private void buildLayout() {

        // List
        listView = new ListView(context);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParams);

        adapter = new ListChoiceAdapter(this);
        listView.setAdapter(adapter);

        // Scrolls the list to the preselected row so it is in view when the dialog opens.
        listView.setSelection(selected);

        setView(listView);
        setTitle(title);
    }

    public void setListener(OnListChoiceListener listener) {
        this.listener = listener;
    }

}
