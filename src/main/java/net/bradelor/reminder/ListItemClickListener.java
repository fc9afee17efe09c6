/*
 * Opens the list screen for a tapped row, passing the row's id and the title shown in it.
 */
package net.bradelor.reminder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.bradelor.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ToDoMainAct activity;

	ListItemClickListener(ToDoMainAct todoMainActivity) {
		this.activity = todoMainActivity;
	}
	@Override
    public void onItemClick(AdapterView listView, View itemView, int position, long id) {
        // The name comes from the row's title view rather than the cursor, so it is the text as
        // displayed.
        TextView title = (TextView)itemView.findViewById(R.id.list_title);
        String name = title.getText().toString();
        Log.d("MainActivity", "You clicked list id " + Long.toString(id) + "List name" + name);
        Intent intent = new Intent(activity, AddNewListActivity.class);
        // For a cursor adapter the row id is the _id column, so this matches the msg_id sent when
        // a list is created.
        intent.putExtra("msg_id", id);
        intent.putExtra("msg_name", name);
        activity.startActivity(intent);
    }
}
