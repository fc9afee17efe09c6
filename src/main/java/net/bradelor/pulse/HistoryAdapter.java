/*
 * Feeds a list of PulseRecord entries into a ListView, one cardio_list_layout row per entry,
 * showing rate, status and date. getView reuses recycled rows through a HistoryViewHolder stored
 * as the row's tag, so the text views are looked up only when a row is first inflated. Each bound
 * row starts a slide animation whose direction depends on its position relative to the last row
 * animated.
 */
package net.bradelor.pulse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.bradelor.R;

public class HistoryAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private ArrayList records;
	private static LayoutInflater inflater = null;
	PulseRecord selectedRecord = null;
	int selectedIndex = 0;
	private int lastAnimatedPosition = -1;


	public HistoryAdapter(Context context, ArrayList records) {
		this.context = context;
		this.records = records;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reports one row even when the list is empty.
		if(records.size()<=0)
			return 1;
		else
			return records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HistoryViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.cardio_list_layout, null);
			holder = new HistoryViewHolder();
			holder.statusView = (TextView) convertView
					.findViewById(R.id.status);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.datentime);
			holder.bpmView = (TextView) convertView.findViewById(R.id.bpmvalue);
			convertView.setTag(holder);

		} else {

			holder = (HistoryViewHolder) convertView.getTag();
		}
		
		final PulseRecord v = (PulseRecord) records.get(position);
		holder.bpmView.setText(v.getBmpValue());
		holder.statusView.setText(v.getStatus());
		holder.dateView.setText(v.getDateTime());

		// animate the row in from the direction of scrolling
		final Animation anim = AnimationUtils.loadAnimation(this.context,
				position > lastAnimatedPosition ? R.anim.bottom2up
						: R.anim.top2bottom);
		convertView.startAnimation(anim);
		// Stored so that the next row bound at a higher position, as when scrolling down, uses
		// bottom2up, and one at the same or a lower position uses top2bottom. Binding row 7 after
		// row 6 picks bottom2up.
		lastAnimatedPosition = position;

		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
}
