/*
 * Adapter behind the APK list. Rows show icon, name, installed state, a colored category, size and
 * a check box, and the selection helpers keep the activity's selectedSize equal to the byte total
 * of the selected items. setApps always stores a fresh copy, so the removal methods edit the
 * current list and then pass it back through setApps to notify the view.
 */
package net.bradelor.ram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * List adapter for APK rows. Each ApkInfo holds its own selected flag, and the activity's
 * selectedSize holds the running byte total of the selected items.
 */
public class ObsoleteApkAdapter extends BaseAdapter {

	ArrayList<ApkInfo> apks;
	final ObsoleteAPKs activity;
	private LayoutInflater inflater;
	Context context;
	
	public ObsoleteApkAdapter(ObsoleteAPKs act, Context ctx, int page, ArrayList<ApkInfo> items) {
		super();
		this.activity = act;
		this.apks = items;
		this.context = ctx;		
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ApkInfo getApk(int position) {
		return ((ApkInfo) apks.get(position));
	}

	public void removeSelected() {
		// Walks backwards so a removal does not shift the indexes still to be visited; removing
		// index 3 of 5 leaves 0 to 2 unchanged.
		for (int i = apks.size() - 1; i >= 0; i--) {
			ApkInfo apk = apks.get(i);
			if (apk.selected)
				apks.remove(i);
		}
		activity.apkAdapter.setApks(apks);
		// Every selected item is now gone, so the selected total drops to zero.
		activity.selectedSize = 0;
	}

	public void setApks(ArrayList<ApkInfo> items) {
		// Stores a copy of the list, so later adds or removes on the caller's list do not reach
		// the adapter.
		this.apks = new ArrayList<ApkInfo>(items);
		notifyDataSetChanged();
	}

	public void toggleSelectAll() {
		// When selectAll is true this tap selects everything and rebuilds the total from zero, so
		// sizes of 10 and 20 give selectedSize 30. The flag then flips, so the next tap clears
		// every selection.
		if (activity.selectAll == true) {
			activity.selectedSize = 0;
			for (int i = 0; i < apks.size(); i++) {
				apks.get(i).selected = true;
				activity.selectedSize = activity.selectedSize + apks.get(i).size;
			}
			activity.apkAdapter.setApks(apks);
			activity.selectAll = false;
		} else {
			for (int i = 0; i < apks.size(); i++) {
				apks.get(i).selected = false;
			}
			activity.apkAdapter.setApks(apks);
			activity.selectAll = true;
			activity.selectedSize = 0;
		}
	}

	//Remove Single item
	public void removeAt(int position) {
		// Subtracts the size only if the item was counted, which keeps selectedSize equal to the
		// sum over the selected items.
		if (apks.get(position).selected)
			activity.selectedSize = activity.selectedSize - apks.get(position).size;
		apks.remove(position);
		activity.apkAdapter.setApks(apks);
	}

	//Select installed already APKs
	public void selectInstalled() {
		activity.selectedSize = 0;
		for (int i = 0; i < apks.size(); i++) {
			// hidden is the flag shown as installed yes, so exactly those rows become selected and
			// the total is recomputed from zero.
			if (apks.get(i).hidden) {
				apks.get(i).selected = true;
				activity.selectedSize = activity.selectedSize + apks.get(i).size;
			} else
				apks.get(i).selected = false;
		}

		activity.apkAdapter.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apks.size();
	}

	@Override
	public Object getItem(int i) {
		return getApk(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.ram_list_single_apk, null);
		}
		if (position < apks.size()) {

			// Only the first row gets top padding of 3 dp in pixels, rounded by adding 0.5;
			// density 2.0 gives 6. Other rows reset to zero because rows are recycled.
			if (position == 0)
				view.setPadding(0, (int) (3 * activity.getResources().getDisplayMetrics().density + 0.5f), 0, 0);
			else
				view.setPadding(0, 0, 0, 0);

			ApkInfo thisEntry = apks.get(position);

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setImageDrawable(thisEntry.icon);
			TextView appName = (TextView) view.findViewById(R.id.appName);
			appName.setText(thisEntry.appName);
			
			
			TextView installed = (TextView) view.findViewById(R.id.installed);
			
			if (thisEntry.hidden)
				installed.setText(activity.getString(R.string.installed_colon) + activity.getString(R.string.yes));
			else
				installed.setText(activity.getString(R.string.installed_colon) + activity.getString(R.string.no));
			
			TextView apkLoc = (TextView) view.findViewById(R.id.apkLoc);
			apkLoc.setText(thisEntry.category);
			
			// The category is matched against localized strings, and each of the three known
			// categories gets its own color.
			if (thisEntry.category.equals(context.getString(R.string.duplicate)))
				apkLoc.setTextColor(activity.getResources().getColor(R.color.apk_status_red));
			if (thisEntry.category.equals(context.getString(R.string.obsolete)))
				apkLoc.setTextColor(activity.getResources().getColor(R.color.apk_status_orange));
			if (thisEntry.category.equals(context.getString(R.string.backup)))
				apkLoc.setTextColor(activity.getResources().getColor(R.color.apk_status_green));

			TextView size = (TextView) view.findViewById(R.id.size);
			size.setText(ObsoleteAPKs.formatSize(thisEntry.size));

			CheckBox multipleOption = (CheckBox) view.findViewById(R.id.multipleOption);
			multipleOption.setChecked(thisEntry.selected);

		}
		return view;
	}
	
}
