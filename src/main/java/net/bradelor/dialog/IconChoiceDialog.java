/*
 * Shows a titled AlertDialog whose content is a ListView of icon-and-label rows, built entirely in
 * the constructor. init measures the dp-to-pixel factor, then buildLayout wires an IconAdapter
 * that reads this dialog's icons, labelIds, context and density fields directly. The caller
 * registers an OnIconChoiceListener through setListener; a row tap passes the row index to it and
 * cancels the dialog.
 */
package net.bradelor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

public class IconChoiceDialog extends AlertDialog {

    static String TAG = IconChoiceDialog.class.getSimpleName();
    Context context;
    private String title;
    float density;
    int[] icons, labelIds;
    private ListView listView;
    private IconAdapter adapter;
    OnIconChoiceListener listener;

    public IconChoiceDialog(Context context, String title, int[] drawables, int[] strings) {
        super(context);
        this.context = context;
        this.title = title;
        icons = drawables;
        labelIds = strings;
        init();
    }

    private void init() {
        // density is the pixel size of 1 dp. It must be computed before buildLayout, because the
        // adapter sizes its rows with it.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        buildLayout();
    }

    private void buildLayout() {

        // List
        listView = new ListView(context);
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listParams);

        adapter = new IconAdapter(this);
        listView.setAdapter(adapter);

        setView(listView);
        setTitle(title);
    }

    public void setListener(OnIconChoiceListener listener) {
        this.listener = listener;
    }

}
