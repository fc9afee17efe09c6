/*
 * Binds RecordingInfo entries from a CopyOnWriteArrayList to rows of the recording list, showing
 * each one's name, date, size and duration. The row whose index equals the player service's
 * selected position is highlighted. Row views are reused through a RecordingViewHolder stored as
 * the view's tag, so the view lookups and font loading happen only when a new row is inflated.
 */
package net.bradelor.recorder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.concurrent.CopyOnWriteArrayList;

import net.bradelor.R;

/**
 * The root class for this program's implementation of list adapter.
 */

class RecordingListAdapter extends ArrayAdapter
{
    private CopyOnWriteArrayList items;
    final RecordListFragment screen;
    private Typeface typeface;

    @Override
    public View getView(int index, View convertView, ViewGroup viewgroup)
    {
        SystemClock.uptimeMillis();

        // Only a freshly inflated row gets a new holder and fonts. A recycled convertView already
        // carries its holder in the tag.
        if (convertView == null)
        {
            convertView = ((LayoutInflater) screen.activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.record_list_item, null);
            RecordingViewHolder holder = new RecordingViewHolder(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.audio_title_name);
            // Each of the four text views loads the asset font separately, and only while a row is
            // first built.
            holder.nameView.setTypeface(Typeface.createFromAsset(screen.activity.getAssets(), "BlissfulThinking.otf"));

            holder.dateView = (TextView) convertView.findViewById(R.id.audio_created_date);
            holder.dateView.setTypeface(Typeface.createFromAsset(screen.activity.getAssets(), "BlissfulThinking.otf"));

            holder.sizeView = (TextView) convertView.findViewById(R.id.audio_size);
            holder.sizeView.setTypeface(Typeface.createFromAsset(screen.activity.getAssets(), "BlissfulThinking.otf"));

            holder.durationView = (TextView) convertView.findViewById(R.id.audio_time);
            holder.durationView.setTypeface(Typeface.createFromAsset(screen.activity.getAssets(), "BlissfulThinking.otf"));

            convertView.setTag(holder);
        }

        RecordingViewHolder holder = (RecordingViewHolder) convertView.getTag();

        RecordingInfo info = (RecordingInfo) items.get(index);

        if (info != null)
        {
            // The background is cleared explicitly in the else branch because a recycled view may
            // still carry the highlight from a previously selected row. When the player service is
            // null, no row is highlighted.
            if ((screen.playerService != null) && (screen.playerService.getSelectedPosition() == index))
            {
                convertView.setBackgroundResource(R.drawable.selector_list_item);
            }
            else
            {
                convertView.setBackgroundDrawable(null);
            }

            if (holder != null)
            {
                holder.nameView.setText(info.getFilePath());
                holder.nameView.setTypeface(typeface);
                holder.dateView.setText(info.getDateText());
                holder.sizeView.setText(info.getSizeText());
                holder.durationView.setText(info.getDurationText());

            }
        }

        return convertView;
    }

    /**
     * i is the row layout resource handed to ArrayAdapter. The same list is kept by the superclass
     * and in items, so getView reads entries from the list passed in here.
     */
    public RecordingListAdapter(RecordListFragment screen, Context context, int i, CopyOnWriteArrayList list)
    {
        super(context, i, list);
        this.screen = screen;
        items = list;
    }
}
