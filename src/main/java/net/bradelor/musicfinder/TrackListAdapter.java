/*
 * Shows Track objects as list cells with artist, title, duration, size, play count and artwork,
 * plus a pair of buttons that either adds the track to the playlist or offers to remove it. Each
 * newly inflated cell gets a TrackViewHolder that listens for download broadcasts. Recycled cells
 * keep their holder and are rebound to the new track. The adapter's activity is passed to the
 * click listeners, which use it for dialogs and toasts.
 */
package net.bradelor.musicfinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.bradelor.R;

public class TrackListAdapter extends BaseAdapter {

    /**
     * A raw list whose elements getView casts to Track.
     */
    private ArrayList items;
    /**
     * Static, so all adapters share it and each new adapter replaces it.
     */
    private static LayoutInflater inflater = null;
    Activity activity;
    /**
     * Every holder made so far, whose receivers unregisterReceivers removes.
     */
    private ArrayList holders = new ArrayList();


    public TrackListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Replaces the list and tells the view to redraw its visible cells.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * The screen showing the list calls this when it goes away, so its cells stop getting
     * broadcasts.
     */
    public void unregisterReceivers() {
        for (int i = 0; i < holders.size(); i++) {
            ((TrackViewHolder) holders.get(i)).unregisterReceivers(activity.getApplicationContext());
        }
    }

    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        // Returns the position, not the Track; a caller that needs the track must index items
        // itself.
        return position;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        TrackViewHolder holder;

        // Only a new cell gets here: its holder registers its receiver once and is added to
        // holders so that unregisterReceivers can reach it. Recycled views skip this step, and the
        // list only grows.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.music_cell_playlist, parent, false);
            holder = new TrackViewHolder();
            holder.activity = activity;
            holder.artistView = (TextView) convertView.findViewById(R.id.track_artist);
            holder.titleView = (TextView) convertView.findViewById(R.id.track_title);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.track_thumbnail_img);
            holder.downloadButton = (ImageButton) convertView.findViewById(R.id.track_download_btn);
            holder.stopButton = (ImageButton)  convertView.findViewById(R.id.download_stop);
            holder.durationView = (TextView) convertView.findViewById(R.id.track_duration);
            holder.fileSizeView = (TextView) convertView.findViewById(R.id.file_size);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.view_count);
            holder.registerReceivers(activity.getApplicationContext());
            holders.add(holder);
            convertView.setTag(holder);

        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }

        Track track = (Track) items.get(position);

        holder.artistView.setText(track.userName);
        holder.titleView.setText(track.title);
        holder.durationView.setText(track.getDurationText());
        holder.fileSizeView.setText(track.getSizeText() + " Session Cache");
        holder.viewCountView.setText(String.valueOf(track.playbackCount));
        // The track must be set before updateButtons, which reads it, and before a broadcast can
        // be matched against its id.
        holder.track = track;
        holder.updateButtons();

        // New listeners are attached on every bind, so a recycled cell's buttons act on the
        // current track, not the one shown before.
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, track, holder));
        holder.stopButton.setOnClickListener(new PlaylistClickListener(this, track, holder));

        // Picasso shows the placeholder while the image loads and cancels an earlier request for
        // the same ImageView, so a recycled cell does not show stale artwork.
        Picasso.with(activity)
               .load(track.artworkUrl)
               .placeholder(R.drawable.img_placeholder_playl_adapter)
               .into(holder.thumbnailView);

        return convertView;
    }
}
