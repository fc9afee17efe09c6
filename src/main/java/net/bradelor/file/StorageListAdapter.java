/*
 * Builds each row of the storage dashboard list from its label string. Two header rows are drawn
 * as dark centred titles; rows between the first row and the "Quick View" header are drive rows
 * whose memory bar is filled from StatFs on the matching StorageScanner.paths entry; the rest are
 * library rows with file counts from the StorList or specially labelled rows. Drive rows map
 * position p to StorageScanner.paths[p-1], so entries must list drives in the same order as those
 * paths, right after a first header row.
 */
package net.bradelor.file;

import android.content.Context;
import android.graphics.Color;
import android.os.StatFs;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.bradelor.R;

public class StorageListAdapter extends ArrayAdapter {
	
	/**
	 * Supplies isExternalMounted and the per-type file counts shown on library rows.
	 */
	final StorList storageList;
	private final Context context;
    private final String[] entries;

    public StorageListAdapter(final StorList storagelist, Context context, String[] entries) {
        super(context, R.layout.file_dashlist,entries);
        this.storageList = storagelist;
        this.context = context;
        this.entries = entries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final LayoutInflater layoutInflater = (LayoutInflater) context
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final View dialogView = layoutInflater.inflate(R.layout.file_dashlist,
    			parent, false);
    	final RelativeLayout layout = (RelativeLayout)dialogView.findViewById(R.id.lineartop);
    	final RelativeLayout layoutMemory = (RelativeLayout)dialogView.findViewById(R.id.stor_memory_bar);
    	final TextView label = (TextView)dialogView.findViewById(R.id.storlabel);
    	final TextView fnum = (TextView)dialogView.findViewById(R.id.storfnum);
    	final ImageView logo = (ImageView)dialogView.findViewById(R.id.storlogo);
    	//top textbar
		if (entries[position]=="Quick View"||entries[position]=="Explore Drives"){
			// Header rows get a dark background, a centred white 20sp title and no icon, memory
			// bar or count; the layout itself is marked disabled.
			layout.setBackgroundResource(R.color.cool_black);
			layout.setEnabled(false);
			// 8 is the value of View.GONE, so the icon takes no space in the row.
			logo.setVisibility(8);
			label.setText(entries[position]);
			label.setTextColor(Color.WHITE);
			label.setTextSize(20f);
			label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			layoutMemory.setVisibility(View.GONE);
			fnum.setVisibility(8);
			fnum.setTextColor(Color.parseColor("#99ffffff"));
		} else {
			// The drive icon follows the first word found in the label, checked in the order
			// Internal, External, USB, Root; a label with none keeps the layout's default icon.
			label.setText(entries[position]);
			if(entries[position].contains("Internal")) {
				logo.setImageResource(R.drawable.homeintmem);
			} else if(entries[position].contains("External")) {
				logo.setImageResource(R.drawable.homesd);
			} else if(entries[position].contains("USB")) {
				logo.setImageResource(R.drawable.usbstorage);
			} else if(entries[position].contains("Root")) {
				logo.setImageResource(R.drawable.homeroot);
			}
		}
		int i;
		// Leaves i at the index of the first "Quick View" entry, or at entries.length when there
		// is none; e.g. {"Explore Drives", "Internal Storage", "External SD Card", "Quick View",
		// "Images"} gives i = 3.
		for (i=0;i < entries.length;i++) {
			if (entries[i]=="Explore Drives"){
			}
			if (entries[i]=="Quick View"){
				break;
			}

		}
		int cur_pos = 0;
		// Drive rows sit strictly between position 0 and i, excluding "[Root]"; in the example
		// positions 1 and 2 qualify and read StorageScanner.paths[0] and paths[1].
		if ((position>cur_pos) && (position<i) && entries[position]!="[Root]"){
			//mounted drive entries show a memory bar, unmounted external ones are greyed out
			if ((entries[position].contains("External")&&storageList.isExternalMounted())
					||!entries[position].contains("External")){
				layoutMemory.setVisibility(View.VISIBLE);
				final TextView freeMemory = (TextView)dialogView.findViewById(R.id.stor_free_memory);
				final TextView totalMemory = (TextView)dialogView.findViewById(R.id.stor_total_memory);
				final ImageView usedMemoryBarGreen = (ImageView)dialogView.findViewById(R.id.stor_memory_bar_green);
				fnum.setVisibility(8);
				try {
					// Free and total space in MB are block counts times block size over 1048576:
					// 2,000,000 free blocks of 4096 bytes give 7812.5 MB.
					StatFs stat = new StatFs(StorageScanner.paths[position-cur_pos-1]);
					final double freeMem = (double)stat.getFreeBlocks()*(double)stat.getBlockSize()/1048576.0d;
					final double totalMem = (double)stat.getBlockCount()*(double)stat.getBlockSize()/1048576.0d;
					// The free share of the volume, between 0 and 1, becomes the layout weight of
					// the bar image below.
					float memFraction = (float)freeMem/(float)totalMem;
					// US symbols keep the decimal separator a point, so Double.valueOf can parse
					// the one-decimal text back.
					DecimalFormat f = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
					double mFree = Double.valueOf(f.format(freeMem));
					// Used space is the total minus the already rounded free figure, then rounded
					// to one decimal the same way.
					double mUsed = Double.valueOf(f.format(totalMem-mFree));
					String fText="";
					String uText="";
					// Values of 1024 MB or more switch to GB at one decimal: 7812.5 MB over 1024
					// is about 7.63 and reads "Free: 7.6 GB".
					if (mFree<1024) {fText="Free: "+mFree+" MB";} else {fText="Free: "+Double.valueOf(f.format(mFree/1024d))+" GB";}
					if (mUsed<1024) {uText="Used: "+mUsed+" MB";} else {uText="Used: "+Double.valueOf(f.format(mUsed/1024d))+" GB";}
					freeMemory.setText(fText);
					totalMemory.setText(uText);

					LinearLayout.LayoutParams params = null;
					params = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.MATCH_PARENT, memFraction);
					usedMemoryBarGreen.setLayoutParams(params);
				} catch (Exception invalidMount){
				    // A missing path, a StatFs failure or unparsable text returns the row with
				    // whatever views were set before the failure.
				    return dialogView;
				}

			} else if (entries[position].contains("External")){
				// An external drive that isn't mounted is greyed, disabled and loses its click
				// listener, and its count field reads "Unmounted".
				layoutMemory.setVisibility(View.GONE);
				fnum.setText("Unmounted");
				fnum.setTextColor(Color.parseColor("#99ffffff"));
				layout.setEnabled(false);
				layout.setOnClickListener(null);
				label.setTextColor(Color.GRAY);
			}
		}
		else {
			// Remaining rows are the first row, "[Root]" and everything from the "Quick View"
			// header on; the memory bar is hidden unless one of the drive labels below matches.
			layoutMemory.setVisibility(View.GONE);
			if (entries[position].equals("Explore Drives")||entries[position].equals("Quick View")) {
				fnum.setVisibility(View.GONE);
			} else {
				fnum.setVisibility(View.VISIBLE);
				// Each library row shows its StorList count as "N Files"; a zero count shows "No
				// Files", whitens the background, greys the label and disables the row.
				if (entries[position].equals("Images")) {
					logo.setImageResource(R.drawable.libimages);
					if (storageList.imageCount>0) {
						fnum.setText(storageList.imageCount+" Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
					} else {
						fnum.setText("No Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
						layout.setBackgroundColor(Color.WHITE);
						label.setTextColor(Color.LTGRAY);
						layout.setEnabled(false);
					}
				} else if (entries[position].equals("Videos")) {
					logo.setImageResource(R.drawable.libvideo);
					if (storageList.videoCount>0) {
						fnum.setText(storageList.videoCount+" Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
					} else {
						fnum.setText("No Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
						layout.setBackgroundColor(Color.WHITE);
						label.setTextColor(Color.LTGRAY);
						layout.setEnabled(false);
					}
				} else if (entries[position].equals("Music")) {
					logo.setImageResource(R.drawable.libmusic);
					if (storageList.audioCount>0) {
						fnum.setText(storageList.audioCount+" Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
					} else {
						fnum.setText("No Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
						layout.setBackgroundColor(Color.WHITE);
						label.setTextColor(Color.LTGRAY);
						layout.setEnabled(false);
					}
				} else if (entries[position].equals("Documents")) {
					logo.setImageResource(R.drawable.libdocs);
					if (storageList.documentCount>0) {
						fnum.setText(
								storageList.documentCount + " Files");
						fnum.setTextColor(Color.parseColor("#99ffffff"));
					} else {
						fnum.setText("No Files");
						layout.setBackgroundColor(Color.WHITE);
						label.setTextColor(Color.LTGRAY);
						layout.setEnabled(false);
					}
				} else if (entries[position].equals("[Root]")) {
					// "[Root]" stays enabled and shows a fixed caption instead of a count.
					fnum.setText("Root Directory");
					fnum.setTextColor(Color.parseColor("#99ffffff"));
				} else if (entries[position].equals("External Storage")){
					// These three drive labels repeat the drive-row memory display for rows
					// reached in this branch, still reading StorageScanner.paths[position-1].
					layoutMemory.setVisibility(View.VISIBLE);
					final TextView freeMemory = (TextView)dialogView.findViewById(R.id.stor_free_memory);
					final TextView totalMemory = (TextView)dialogView.findViewById(R.id.stor_total_memory);
					final ImageView usedMemoryBarGreen = (ImageView)dialogView.findViewById(R.id.stor_memory_bar_green);
					fnum.setVisibility(8);
					try {
						// An index outside StorageScanner.paths throws here and is caught like any
						// other failure, returning the row without memory text.
						StatFs stat = new StatFs(StorageScanner.paths[position-cur_pos-1]);
						final double freeMem = (double)stat.getFreeBlocks()*(double)stat.getBlockSize()/1048576.0d;
						final double totalMem = (double)stat.getBlockCount()*(double)stat.getBlockSize()/1048576.0d;
						float memFraction = (float)freeMem/(float)totalMem;
						// Unlike the drive-row branch above, this formatter uses the device
						// locale's decimal symbols.
						DecimalFormat f = new DecimalFormat("#.#");
						double mFree = Double.valueOf(f.format(freeMem));
						double mUsed = Double.valueOf(f.format(totalMem-mFree));
						String fText="";
						String uText="";
						if (mFree<1024) {fText="Free: "+mFree+" MB";} else {fText="Free: "+Double.valueOf(f.format(mFree/1024d))+" GB";}
						if (mUsed<1024) {uText="Used: "+mUsed+" MB";} else {uText="Used: "+Double.valueOf(f.format(mUsed/1024d))+" GB";}
						freeMemory.setText(fText);
						totalMemory.setText(uText);

						LinearLayout.LayoutParams params = null;
						params = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.MATCH_PARENT, memFraction);
						usedMemoryBarGreen.setLayoutParams(params);
					} catch (Exception invalidMount){
						return dialogView;
					}
				} else if (entries[position].equals("External SD Card")) {
					layoutMemory.setVisibility(View.VISIBLE);
					final TextView freeMemory = (TextView)dialogView.findViewById(R.id.stor_free_memory);
					final TextView totalMemory = (TextView)dialogView.findViewById(R.id.stor_total_memory);
					final ImageView usedMemoryBarGreen = (ImageView)dialogView.findViewById(R.id.stor_memory_bar_green);
					fnum.setVisibility(8);
					try {
						StatFs stat = new StatFs(StorageScanner.paths[position-cur_pos-1]);
						final double freeMem = (double)stat.getFreeBlocks()*(double)stat.getBlockSize()/1048576.0d;
						final double totalMem = (double)stat.getBlockCount()*(double)stat.getBlockSize()/1048576.0d;
						float memFraction = (float)freeMem/(float)totalMem;
						DecimalFormat f = new DecimalFormat("#.#");
						double mFree = Double.valueOf(f.format(freeMem));
						double mUsed = Double.valueOf(f.format(totalMem-mFree));
						String fText="";
						String uText="";
						if (mFree<1024) {fText="Free: "+mFree+" MB";} else {fText="Free: "+Double.valueOf(f.format(mFree/1024d))+" GB";}
						if (mUsed<1024) {uText="Used: "+mUsed+" MB";} else {uText="Used: "+Double.valueOf(f.format(mUsed/1024d))+" GB";}
						freeMemory.setText(fText);
						totalMemory.setText(uText);

						LinearLayout.LayoutParams params = null;
						params = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.MATCH_PARENT, memFraction);
						usedMemoryBarGreen.setLayoutParams(params);
					} catch (Exception invalidMount){
						return dialogView;
					}
				} else if (entries[position].equals("Internal Storage")){
					layoutMemory.setVisibility(View.VISIBLE);
					final TextView freeMemory = (TextView)dialogView.findViewById(R.id.stor_free_memory);
					final TextView totalMemory = (TextView)dialogView.findViewById(R.id.stor_total_memory);
					final ImageView usedMemoryBarGreen = (ImageView)dialogView.findViewById(R.id.stor_memory_bar_green);
					fnum.setVisibility(8);
					try {
						StatFs stat = new StatFs(StorageScanner.paths[position-cur_pos-1]);
						final double freeMem = (double)stat.getFreeBlocks()*(double)stat.getBlockSize()/1048576.0d;
						final double totalMem = (double)stat.getBlockCount()*(double)stat.getBlockSize()/1048576.0d;
						float memFraction = (float)freeMem/(float)totalMem;
						DecimalFormat f = new DecimalFormat("#.#");
						double mFree = Double.valueOf(f.format(freeMem));
						double mUsed = Double.valueOf(f.format(totalMem-mFree));
						String fText="";
						String uText="";
						if (mFree<1024) {fText="Free: "+mFree+" MB";} else {fText="Free: "+Double.valueOf(f.format(mFree/1024d))+" GB";}
						if (mUsed<1024) {uText="Used: "+mUsed+" MB";} else {uText="Used: "+Double.valueOf(f.format(mUsed/1024d))+" GB";}
						freeMemory.setText(fText);
						totalMemory.setText(uText);

						LinearLayout.LayoutParams params = null;
						params = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.MATCH_PARENT, memFraction);
						usedMemoryBarGreen.setLayoutParams(params);
					} catch (Exception invalidMount){
						return dialogView;
					}
				}
			}
		}
		// Every row reaching here has its label text set, plus whatever its branch changed.
		return dialogView;
	}
}
