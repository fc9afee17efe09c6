/*
 * Lists audio from the external and internal media stores as one merged, filterable list and runs
 * the actions offered on a row. onActivityCreated builds a SimpleCursorAdapter over
 * searchCursor(""), and later search text replaces its cursor through afterTextChanged and
 * refreshCursor. The row popup first moves the adapter cursor to the tapped row, and setAsDefault,
 * openEditor, openContactChooser, confirmDelete, deleteCurrentFile and currentUri then read that
 * position, so they must run after it. Every query goes through the activity field, so the
 * fragment must be attached.
 */
package net.bradelor.audiocutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import net.bradelor.R;

/**
 * Fragment containing the file selector screen.
 */
public class MediaSelectFragment extends android.support.v4.app.ListFragment implements TextWatcher
{
	
	/**
	 * Host cast to AudioCutterAct in onAttach and set to null in onDetach; queries, cursor
	 * management and result passing go through it.
	 */
	public  AudioCutterAct activity;
	/**
	 * One player shared by the play, pause and popup-dismiss listeners; onPause pauses it when the
	 * fragment leaves the foreground.
	 */
	MediaPlayer mp = new MediaPlayer();
	
	
	/**
	 * Null until onActivityCreated builds it, and stays null if building threw; its cursor's
	 * position marks the row that row actions use.
	 */
	SimpleCursorAdapter adapter;
	private TextView searchView;
	/**
	 * Only ever set false here, so searchCursor takes the extension-based selection.
	 */
	private boolean restrictToMusicFolders;
	private boolean wasGetContentIntent;
	
	/**
	 * The last entry is a quoted content URI read as a constant text column, so each row carries
	 * the URI of the store it came from. currentUri and deleteCurrentFile find it by the same
	 * quoted name.
	 */
	private static final String[] internalProjection = { 
		MediaStore.Audio.Media._ID, 
		MediaStore.Audio.Media.DATA,
		MediaStore.Audio.Media.TITLE, 
		MediaStore.Audio.Media.ARTIST, 
		MediaStore.Audio.Media.ALBUM,
		MediaStore.Audio.AudioColumns.IS_RINGTONE,
		MediaStore.Audio.AudioColumns.IS_ALARM,
		MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
		MediaStore.Audio.AudioColumns.IS_MUSIC,
		"\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
	};

	/**
	 * Same columns as internalProjection, except the constant column holds the external store URI.
	 */
	private static final String[] externalProjection = { 
		MediaStore.Audio.Media._ID, 
		MediaStore.Audio.Media.DATA,
		MediaStore.Audio.Media.TITLE, 
		MediaStore.Audio.Media.ARTIST, 
		MediaStore.Audio.Media.ALBUM,
		MediaStore.Audio.AudioColumns.IS_RINGTONE,
		MediaStore.Audio.AudioColumns.IS_ALARM,
		MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
		MediaStore.Audio.AudioColumns.IS_MUSIC,
		"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
	};  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restrictToMusicFolders = false;
	}

	/**
	 * When storage is shared or not mounted, it shows a failure alert and returns the bare layout.
	 * Read-only storage shows an alert and still sets up the empty view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.cutter_media_select, container, false);
		
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			showFailure(getResources().getText(R.string.sdcard_readonly));
			
		} else if(state.equals(Environment.MEDIA_SHARED)) {
			showFailure(getResources().getText(R.string.sdcard_shared));
			return view;
			
		} else if(! state.equals(Environment.MEDIA_MOUNTED)) {
			showFailure(getResources().getText(R.string.no_sdcard));
			return view;
			
		} else {
			activity.getIntent();
		}

		// add an empty view so that the default 'No Music Found' 
		// would not appear in the list
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		TextView emptyTV = (TextView) view.findViewById(R.id.empty);
		listView.setEmptyView(emptyTV);

		return view;
	}
	
    /**
     * Opens a system chooser to share plain text made of the body string followed by the app
     * package name string.
     */
    public void Share(View view){
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)+getString(R.string.app_pkg_name));
    sendIntent.setType("text/plain");
    startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
	
	
	/**
	 * requestCode 1 is the code openEditor uses. Other results,
	 * including code 2 from the contact chooser, are not passed through.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// after editing with the EasycutterEditActivity, we'll make sure to
		// close this activity too by passing its result through.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	/**
	 * The cast throws ClassCastException when the host is not an AudioCutterAct.
	 */
	@Override
	public void onAttach(Activity activity) {
		this.activity = (AudioCutterAct) activity;
		super.onAttach(activity);
	}

	/**
	 * Adds a search item with id 0 whose action view is the collapsible edit text layout. Its
	 * first child becomes the search box, and this fragment watches its text. The options menu
	 * resource is inflated after it.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		LayoutInflater layoutInflator = (LayoutInflater)activity.getSystemService
				  (Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout searchLayout = (RelativeLayout)layoutInflator.inflate(R.layout.cutter_collapsible_edittext, null);
		searchView = (TextView)searchLayout.getChildAt(0);
		searchView.addTextChangedListener(this);
		MenuItem searchItem = menu.add(0, 0, 1, R.string.search_edit_box)
				.setIcon(R.drawable.ic_action_search)
				.setActionView(searchLayout);
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		inflater.inflate(R.menu.cutter_select_options, menu);
	}
	
	 /**
	  * Only item id 1 is handled, by EasycutterEditActivity.handleSelectMenuItem. Other ids,
	  * including the search item's 0, return false so the host may handle them.
	  */
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	        activity.getActionBar();
	        switch (item.getItemId())
	        { 
	        	case 1:
	        		EasycutterEditActivity.handleSelectMenuItem(this.activity);
	        	   	return true;
	        	
	        	default:
	        		   return false;
	        }
	    }
	
	/**
	 * Each finished edit of the search text requeries both stores with the new filter.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		refreshCursor();
	}
	
	/**
	 * Called by search view text change listener.
	 */
	private void refreshCursor() {
		// Text changes before the adapter exists, or after building it failed, are ignored.
		if (adapter == null) {
			return;
		}
		// changeCursor swaps in the new merged cursor and closes the previous one.
		adapter.changeCursor(searchCursor(searchView.getText().toString()));
	}
	
	/**
	 * Compute the filter and return a filtered cursor.
	 */
	Cursor searchCursor(String filterText) {
		// Builds one WHERE clause with ? placeholders and a parallel params list; each ? is filled
		// from params in order, so both must grow together.
		String selectTracks;
		ArrayList<String> params = new ArrayList<String>();
		String[] likeParams;
		
		// A single % pattern matches every DATA path.
		if (this.restrictToMusicFolders) {
			selectTracks = "(" + MediaStore.Audio.Media.DATA + " LIKE ?)";
			params.add("%");	    		
		} else {
			selectTracks = "(";    			
			// With two supported extensions the clause ends as (((DATA LIKE ?)AND (IS_MUSIC=1) OR
			// (DATA LIKE ?)AND (IS_MUSIC=1))) AND (DATA NOT LIKE ?), with params %.ext1, %.ext2
			// and the scratch pattern. AND binds tighter than OR, so each extension is paired with
			// the music flag. The length check skips the OR on the first pass, when the string
			// holds only "(".
			for (String extension : AudioFormats.getSupportedExtensions()) {
				params.add("%." + extension);
				if (selectTracks.length() > 1) {
					selectTracks = selectTracks + " OR ";
				}
				selectTracks = selectTracks + 
						"(" + MediaStore.Audio.Media.DATA + " LIKE ?)" + 
						"AND (" + MediaStore.Audio.Media.IS_MUSIC + "=1)";
			}
			// always exclude the espeak-data/scratch file
			selectTracks = "(" + selectTracks + ")) AND (" + MediaStore.Audio.Media.DATA + " NOT LIKE ?)";
			params.add("%espeak-data/scratch%");
		}
		
		// A non-empty filter wraps the clause and adds three copies of %text%, one each for title,
		// artist and album; with filter "rock" all three params are %rock%.
		if (filterText != null && filterText.length() > 0) {
			String filteredHint = "%" + filterText + "%";
			selectTracks = "(" + selectTracks + 
				" AND " + "((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)" + "))";
			params.add(filteredHint);
			params.add(filteredHint);
			params.add(filteredHint);
		}
		likeParams = params.toArray(new String[params.size()]);

		queryExternal(selectTracks, likeParams);
		queryInternal(selectTracks, likeParams);
		// Both stores get the same clause and params, and external rows come first in the merged
		// cursor. The host activity manages the merged cursor's lifecycle.
		Cursor mergeCursor = new MergeCursor(new Cursor[] {
				queryExternal(selectTracks, likeParams),
				queryInternal(selectTracks, likeParams)});
		activity.startManagingCursor(mergeCursor);
		return mergeCursor;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Set up the ListView to show filtered search results, and respond to click events.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		// The loop body runs once. A SecurityException or IllegalArgumentException thrown by
		// searchCursor is logged and leaves adapter null.
		boolean tryAgain = true;
		while (tryAgain)
		{
			tryAgain = false;
			try
			{
				// _ID is bound twice only to give the row binder a call for the icon and the
				// options button. No flags: the adapter does not requery on each change of the
				// media store, and a delete refreshes the cursor itself.
				adapter =

						new SimpleCursorAdapter(getActivity(),

								R.layout.cutter_media_select_row,
								searchCursor(""),

								new String[] { MediaStore.Audio.Media.ARTIST,
								MediaStore.Audio.Media.ALBUM,
								MediaStore.Audio.Media.TITLE,
								MediaStore.Audio.Media._ID,        // some dummy data for the row icon
								MediaStore.Audio.Media._ID },   // some dummy data for the options tap target

								new int[] { R.id.row_artist, R.id.row_album,
								R.id.row_title, R.id.row_icon, R.id.row_options_button }, 0);
				setListAdapter(adapter);
				getListView().setItemsCanFocus(true);
				
				getListView().setOnItemClickListener(new MediaItemClickListener(this));
				
				adapter.setViewBinder(new RowViewBinder(this));
				registerForContextMenu(getListView());
				// searchView is reassigned here, to null when the host has no search_filter view;
				// refreshCursor reads whichever view it holds last.
				searchView = (TextView) activity.findViewById(R.id.search_filter);
				if (searchView != null)
					searchView.addTextChangedListener(this);

			}
			catch (SecurityException e)
			{
				// No permission to retrieve audio?
				Log.e("CutterUtils", e.toString());
			}
			catch (IllegalArgumentException e)
			{
				Log.e("CutterUtils", e.toString());
			}


		}

	}

	/**
	 * Uses the current row's IS_RINGTONE flag: nonzero sets the row as default ringtone and zero
	 * as default notification, each with its own toast.
	 */
	final void setAsDefault() {
		Cursor c = adapter.getCursor();
		int typeIndex = c.getColumnIndexOrThrow(
				MediaStore.Audio.AudioColumns.IS_RINGTONE);
		if (c.getInt(typeIndex) != 0) {
			RingtoneManager.setActualDefaultRingtoneUri(
					getActivity(),
					RingtoneManager.TYPE_RINGTONE,
					currentUri());
			Toast.makeText(
					getActivity(), R.string.default_ringtone_success_message,
					Toast.LENGTH_SHORT).show();
		} else {
			RingtoneManager.setActualDefaultRingtoneUri(
					getActivity(),
					RingtoneManager.TYPE_NOTIFICATION,
					currentUri());
			Toast.makeText(
					getActivity(), R.string.default_notification_success_message,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
    
    @Override
    public void onPause() {
		super.onPause();
		
		mp.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}


	/**
	 * After this, activity is null, so searches and row actions must not run until the next
	 * onAttach.
	 */
	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

	/**
	 * The DATA file path is parsed as the edit URI. The explicit class name targets the editor
	 * inside net.bradelor.
	 */
	final void openEditor() {
		// Request code 1 lets onActivityResult pass the editor's result up to the host; any
		// exception from building or starting the intent is only logged.
		Cursor c = adapter.getCursor();
		String uri = c.getString(
			c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		Intent intent;
		try
		{
			intent = new Intent(
					Intent.ACTION_EDIT,
					Uri.parse(uri));
			intent.putExtra("was_get_content_intent",
					wasGetContentIntent);
			intent.setClassName(
					"net.bradelor",
					"net.bradelor.audiocutter.EasycutterEditActivity");
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			Log.e("CutterUtils", "Couldn't start editor");
		}
	}

	/**
	 * managedQuery ties the cursor to the host activity's lifecycle; the external and internal
	 * queries differ only in URI and projection.
	 */
	private Cursor queryExternal(String selection, String[] likeParams) {
		return activity.managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, externalProjection,
				selection, likeParams,
				MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
	}

	private Cursor queryInternal(String selection, String[] likeParams) {
		return activity.managedQuery(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, internalProjection,
				selection, likeParams,
				MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
	}
	
	/**
	 * Sends the current row's content URI to the chooser with request code 2. The item argument is
	 * unused, and the method returns true even when starting fails.
	 */
	boolean openContactChooser(MenuItem item) {
		try {
			Intent intent = new Intent(
					Intent.ACTION_EDIT, currentUri());
			intent.setClassName(
					"net.bradelor",
					"net.bradelor.audiocutter.ChooseContactActivity");
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			Log.e("CutterUtils", "Couldn't open Choose Contact window");
		}
		return true;
	}
	
/**
 * Picks the icon by the first nonzero flag in the order ringtone, alarm, notification, music, so a
 * file flagged both ringtone and alarm shows the ringtone icon. With no flag set, the icon view
 * keeps its previous image. A filename AudioFormats does not support tints the row's parent view.
 */
void updateRowIcon(ImageView iconView, Cursor c) {
		
		int typeIndex = c.getColumnIndexOrThrow(
				MediaStore.Audio.AudioColumns.IS_RINGTONE);			
		if (c.getInt(typeIndex) != 0) {
			iconView.setImageResource(R.drawable.type_ringtone);
		} else {
			typeIndex = c.getColumnIndexOrThrow(
					MediaStore.Audio.AudioColumns.IS_ALARM);
			if (c.getInt(typeIndex) != 0) {
				iconView.setImageResource(R.drawable.type_alarm);
			} else {
				typeIndex = c.getColumnIndexOrThrow(
						MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
				if (c.getInt(typeIndex) != 0) {
					iconView.setImageResource(R.drawable.type_notification);
				} else {
					typeIndex = c.getColumnIndexOrThrow(
							MediaStore.Audio.AudioColumns.IS_MUSIC);
					if (c.getInt(typeIndex) != 0) {
						iconView.setImageResource(R.drawable.type_music);
					}
				}
			}
		}			

		if (!AudioFormats.isFilenameSupported(
				c.getString(c.getColumnIndexOrThrow(
						MediaStore.Audio.Media.DATA)))) { 
			((View) iconView.getParent()).setBackgroundColor(getResources().getColor(R.drawable.type_bkgnd_unsupported));
		}
	}
/**
 * Shows an alert with the given message that the back key cannot dismiss; the OK button is handled
 * by AlertOkListener.
 */
private void showFailure(CharSequence message) {
	AlertDialog dialog = new AlertDialog.Builder(getActivity())
	.setTitle(getResources().getText(R.string.alert_title_failure))
	.setMessage(message)
	.setPositiveButton(
				R.string.alert_ok_button,
				new AlertOkListener(this))
	.setCancelable(false)
	.show();
}

	   // deleteCurrentFile
	final void deleteCurrentFile() {
		// Removes the file at the row's DATA path, then the media store row at the store URI plus
		// "/" plus _ID, then requeries so the list drops it. A row with neither URI column is left
		// untouched.
		Cursor c = adapter.getCursor();
		String filename = c.getString(c.getColumnIndexOrThrow(
				MediaStore.Audio.Media.DATA));	
		int uriIndex = c.getColumnIndex(
			"\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");
		if (uriIndex == -1) {
			uriIndex = c.getColumnIndex(
				"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
		}

		if(uriIndex != -1) {
			File f = new File(filename);
			f.delete();
			Uri uri = Uri.parse(c.getString(uriIndex) + "/" +
					c.getString(c.getColumnIndexOrThrow(
							MediaStore.Audio.Media._ID)));
			activity.getContentResolver().delete(uri, null, null);
			refreshCursor();
		}
	}
	
	   // confirmDelete
	final void confirmDelete() {
		// The message depends on whether the artist equals the artist_name string. The title
		// follows the first nonzero flag in the order ringtone, alarm, notification, music,
		// falling back to a generic audio title.
		Cursor c = adapter.getCursor();
		int artistIndex = c.getColumnIndexOrThrow(
				MediaStore.Audio.Media.ARTIST);
				
		CharSequence ringdroidArtist =
				getResources().getText(R.string.artist_name);
		CharSequence artist = c.getString(artistIndex);
		CharSequence message;
		if (artist.equals(ringdroidArtist)) {
			message = getResources().getText(R.string.confirm_delete_easymp3cutter);
		} else {
			message = getResources().getText(R.string.confirm_delete_non_easymp3cutter);
		}
		CharSequence title;
		
		
		int typeIndex = c.getColumnIndexOrThrow(
				MediaStore.Audio.AudioColumns.IS_RINGTONE);			
		if (c.getInt(typeIndex) != 0) {
			title = getResources().getText(R.string.delete_ringtone);
		} else {
			typeIndex = c.getColumnIndexOrThrow(
					MediaStore.Audio.AudioColumns.IS_ALARM);
			if (c.getInt(typeIndex) != 0) {
				title = getResources().getText(R.string.delete_alarm);
			} else {
				typeIndex = c.getColumnIndexOrThrow(
						MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
				if (c.getInt(typeIndex) != 0) {
					title = getResources().getText(R.string.delete_notification);
				} else {
					typeIndex = c.getColumnIndexOrThrow(
							MediaStore.Audio.AudioColumns.IS_MUSIC);
					if (c.getInt(typeIndex) != 0) {
						title = getResources().getText(R.string.delete_music);
					} else {
						title = getResources().getText(R.string.delete_audio);
					}
				}
			}
		}

		new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(
				R.string.delete_ok_button,
				new DeleteOkListener(this))
		.setNegativeButton(
				R.string.delete_cancel_button,
				new DeleteCancelListener(this))
		.setCancelable(true)
		.show();
	}
	   
/**
 * Looks up the internal URI column first; in a merged cursor only rows from the internal store
 * have it, so the external column is tried when it is missing. For an internal row with _ID 42,
 * the result is the internal audio URI followed by /42.
 */
private Uri currentUri() {
	Cursor c = adapter.getCursor();

	int uriIndex = c.getColumnIndex(
		"\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");
	if (uriIndex == -1) {
		uriIndex = c.getColumnIndex(
				"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
	}

	return Uri.parse(c.getString(uriIndex) + "/" +
		c.getString(c.getColumnIndexOrThrow(
				MediaStore.Audio.Media._ID)));
}

}
