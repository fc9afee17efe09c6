package net.bradelor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Multi-select list dialog. Each toggle is written into a copy of the checked array that was
 * passed in.
 */
public class MultiChoiceDialog extends AlertDialog {

    private static String TAG = MultiChoiceDialog.class.getSimpleName();
    Context context;
    private String title;
    float density;
    String[] labels, descriptions;
    boolean checked[];
    int[] icons;
    private ListView listView;
    private CheckAdapter adapter;
    int mode;

    /**
     * descriptions and checked must be at least as long as labels. icons must be too when mode is
     * 301.
     */
    public MultiChoiceDialog(Context context, String title, int mode, String[] labels, String[] descriptions, int[] icons, boolean[] checked) {
        super(context);
        this.context = context;
        this.title = title;
        this.mode = mode;
        this.labels = labels;
        this.descriptions = descriptions;
        this.icons = icons;
        // A copy, so the caller's array changes only when the caller takes the states.
        this.checked = checked.clone();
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

        adapter = new CheckAdapter(this);
        listView.setAdapter(adapter);

        setView(listView);
        setTitle(title);
    }

    /**
     * Returns the dialog's copy of the array the constructor received, updated by the checkboxes.
     */
    public boolean[] getCheckedStates() {
        return checked;
    }

}
