package net.bradelor.musicfinder;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

/***
 * 
 * The Android Music online finder Home Activity is the main Screen of the
 * application Provides a view for searching the Track Queries in
 * MusicFinderAct.
 */
@SuppressWarnings("deprecation")
public class MusicFinderAct extends FragmentActivity implements
		ActionBar.TabListener, ViewPager.OnPageChangeListener, StringCallback {

	/**
	 * ViewPager container for fragments.
	 **/
	private ViewPager pager;

	/**
	 * Binding the tab-action bar with viewPager
	 **/
	ActionBar actionBar;

	/**
	 * Binding the music tab-pager with view
	 **/
	private MusicPagerAdapter pagerAdapter;

	/**
	 * Getting search view in the top of the screen
	 **/
	SearchView searchView;

	/**
	 * Getting search menu item
	 **/
	public MenuItem searchMenuItem;

	/**
	 * Showing search's history page
	 **/
	ArrayList historyList, suggestionList;

	/**
	 * Tag shared by the request and the call made before it in fetchSuggestions.
	 */
	private String searchGroup = "SEARCH_GROUP";
	/**
	 * View for noting the history of search
	 **/
	private ListView historyListView;
	/**
	 * 
	 * View for noting the suggestions of the search
	 **/
	private ListView suggestionsListView;

	/**
	 * Layout view for showing the history item of search
	 **/
	private ViewGroup mainLayout;

	/**
	 * Ad helper singleton
	 **/
	private AdManager adHelper;

	/**
	 * Variable for knowing if the user is searching or not.
	 */
	private boolean searchOpen;

	@Override
	/**
	 * Overridden method that draws the whole screen
	 * with all the viewboxes and text
	 **/
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		// Window features must be requested before setContentView, or Android throws.
		window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		actionBar = getActionBar();
		
		ColorDrawable newColor = new ColorDrawable(Color.parseColor("#00a0e9"));
		actionBar.setBackgroundDrawable(newColor);
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#00a0e9")));
		actionBar.setTitle("Search Music Online");

		setContentView(R.layout.music_activity_home);
		pager = (ViewPager) findViewById(R.id.music_pager);

		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pager.setOnPageChangeListener(new PageChangeListener(this));

		setTitle(R.string.app_title);

		ApiConfig.getInstance().init(getApplicationContext());

		DatabaseHelper.init(this);

		PlaybackController.init(this);
		SessionManager.getInstance().init(this);

		actionBar = getActionBar();
		actionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_TABS);

		// Tab order must match the pager pages: tab position is used as the page index, and the
		// selected page as the tab index.
		String[] tabs = { "Playlist", "Genres" };
		for (String tabName : tabs) {
			ActionBar.Tab tab = actionBar.newTab().setText(tabName)
					.setTabListener(this);
			actionBar.addTab(tab);
		}

		// Pages are created after the tabs, in the same order.
		pagerAdapter = new MusicPagerAdapter(this.getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		/*
		 * Ad helper intialization
		 */
		adHelper = new AdManager(this);
		adHelper.attachToLinear(R.id.music_act_ll_ad,
				com.google.android.gms.ads.AdSize.BANNER);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Sets up the search view, the search history list and the suggestion
	 * list.
	 */
	private void setupSearchView(MenuItem searchMenuItem) {

		// Fresh lists each time the menu is built; refreshHistory later replaces historyList with
		// the file contents.
		this.historyList = new ArrayList<String>();
		this.suggestionList = new ArrayList<String>();

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		searchView = (SearchView) searchMenuItem.getActionView();

		// Looks up a platform view id by name; the lookup returns 0 when no such name exists.
		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
	    ImageView v = (ImageView) searchView.findViewById(searchImgId);
	    v.setImageResource(R.drawable.ic_action_search);

		int id = searchView.getContext().getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView
				.findViewById(id);
		searchTextView.setHintTextColor(getResources().getColor(
				R.color.app_grey));
		searchTextView.setTextColor(getResources().getColor(
				android.R.color.white));
		searchTextView.setTextSize(18);

		// Three spaces; the image span covers index 1 to 2 only, so the icon sits between one
		// leading and one trailing space.
		SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
		Drawable searchIcon = getResources().getDrawable(
				R.drawable.ic_action_search);
		// setTextSize(18) is in sp and getTextSize returns pixels: at a scale of 2 that is 36 px,
		// giving a 45 px square icon.
		int textSize = (int) (searchTextView.getTextSize() * 1.25);
		searchIcon.setBounds(0, 0, textSize, textSize);
		stopHint.setSpan(new ImageSpan(searchIcon), 1, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchTextView.setHint(stopHint);

		SearchableInfo si = searchManager
				.getSearchableInfo(getComponentName());
		searchView.setSearchableInfo(si);
		searchView.setInputType(524288);
		searchView.setOnSearchClickListener(new SearchOpenListener(this));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		searchView.setOnCloseListener(new SearchCloseListener(this));

		mainLayout = (ViewGroup) findViewById(R.id.main_layout);

		historyListView = (ListView) findViewById(R.id.search_history);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		historyListView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));

		suggestionsListView = (ListView) findViewById(R.id.search_suggestions);
		suggestionsListView.setOnItemClickListener(new SuggestionItemClickListener(this));
	}

	/**
	 * Shows the given search suggestions in the suggestion list
	 **/
	void showSuggestions(ArrayList<String> suggestions) {

		suggestionList = suggestions;
		suggestionsListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, suggestionList));
	}

	/**
	 * Opens the search results for the query
	 * 
	 * @param query
	 *            Query String
	 * 
	 **/
	void submitQuery(String query) {
		// Empty queries open nothing.
		if (query.length() > 0) {
			Log.v(query.toString(), "submitted");

			Intent intent = new Intent(this, SearchResultsActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("QUERY", query);
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}

	/**
	 * Shows either the history of searched songs or the suggestion list
	 **/
	void setHistoryVisible(boolean historyVisible) {

		// Exactly one of the two lists is shown at any time.
		historyListView.setVisibility(historyVisible ? View.VISIBLE
				: View.GONE);
		suggestionsListView.setVisibility(historyVisible ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Fetching suggestions on the basis of the queries of the user
	 **/
	void fetchSuggestions(String query) {

		Ion.getDefault(this).cancelAll(searchGroup);
		// The query is URL-encoded so spaces and '&' stay inside the q parameter, e.g. "a&b"
		// becomes "a%26b".
		String requestUrl = ApiConfig.getInstance().getServerUrl() + "/complete/search?client=firefox&ds=yt&q="
				+ URLEncoder.encode(query);
		Builders.Any.B dataRequest = Ion
				.with(this).load(requestUrl);
		dataRequest.group(searchGroup).asJsonArray().setCallback(new SuggestionsResponseListener(this));
	}

	/**
	 * Switches between the search mode and the tab view
	 **/
	void setSearchMode(boolean searchMode) {

		// searchOpen decides whether Back closes search or leaves the activity.
		if (searchMode) {
			this.searchOpen = true;
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			mainLayout.setVisibility(View.VISIBLE);
			// History is reloaded from the file every time search opens.
			refreshHistory();
		} else {
			this.searchOpen = false;
			mainLayout.setVisibility(View.GONE);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}
	}

	/**
	 * Moves the query to the top of the search history and saves the history
	 **/
	void saveHistoryEntry(String query) {
		DataOutputStream oos;
		try {
			// Remove then insert at 0 moves a repeated query to the top without duplicating it:
			// [a, b, c] saving "b" gives [b, a, c].
			this.historyList.remove(query);
			this.historyList.add(0, query);

			// File layout is an int count followed by one writeUTF string per entry, newest first;
			// loadHistory reads the same layout. MODE_PRIVATE replaces the previous file.
			oos = new DataOutputStream(openFileOutput(
					"search_history.txt", MODE_PRIVATE));
			
			oos.writeInt(this.historyList.size());
			
			for(Object val: historyList){
				oos.writeUTF((String) val);
			}
			
			oos.flush();
			oos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/***
	 * ActionBar.TabListener Override Method for initializing the tab layout
	 **/
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Shows the page of the selected tab
	 **/
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	/***
	 * ActionBar.TabListener Override Method for Unselecting the tab layout
	 **/
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}

	/**
	 * Removing item from the requests history on the basis of the history index
	 **/
	protected void removeHistoryItem(int i) {

		ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.list_content, historyList);
		historyListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, historyList));
		// i indexes historyList; an index outside it throws IndexOutOfBoundsException before
		// anything is saved.
		historyList.remove(i);
		itemsAdapter.notifyDataSetChanged();
		itemsAdapter.notifyDataSetInvalidated();
		// Persists the list after removal so the file and the shown list agree.
		saveHistory();
		Toast.makeText(this, "removed", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Saves the search history to a file
	 **/
	private void saveHistory() {
		DataOutputStream oos;

		try {
			oos = new DataOutputStream(openFileOutput(
					"search_history.txt", MODE_PRIVATE));
			
			oos.writeInt(this.historyList.size());
			
			for(Object val: historyList){
				oos.writeUTF((String) val);
			}
			
			oos.flush();
			oos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loading the song list in history of queries search termed
	 **/
	private ArrayList loadHistory() {

		 ArrayList history = new ArrayList();

		DataInputStream ois;
		try {
			ois = new DataInputStream(openFileInput(
					"search_history.txt"));
			
			// The count is read first; a truncated file throws partway, and the entries read
			// before that stay in the returned list.
			int size = ois.readInt();
			
			for (int i = 0; i < size; i++) {
				history.add(ois.readUTF());
			}

			ois.close();

		} catch (FileNotFoundException e) {
			// no history saved yet
		}catch(IOException e){
			// unreadable history is treated as empty
		}

		return history;
	}

	/**
	 * Refreshing the View for the History tab action
	 **/
	void refreshHistory() {

		historyList = loadHistory();
		historyListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, historyList));
	}

	/**
	 * Shares the app through the system chooser
	 **/
	public void Share(View v) {
		String textBody;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSubject = getString(R.string.subject);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		textBody = getString(R.string.body) + getString(R.string.app_pkg_name);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, textBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public void onBackPressed() {
		// While searching, Back leaves search mode and clears the query instead of closing the
		// activity.
		if(searchOpen){
			searchView.onActionViewCollapsed();
			searchView.setQuery("", false);
            setSearchMode(false);
		}else{
			super.onBackPressed();	
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.music_home, menu);

		setupSearchView(menu.findItem(R.id.action_search));
		searchMenuItem = menu.findItem(R.id.action_player);
		updateMenuVisibility();
		return true;
	}

	@Override
	protected void onDestroy() {
		adHelper.destroy();
		unbindPlayer(new Intent());
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_player){
			PlaybackController.getInstance().showPlayer();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		adHelper.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adHelper.resume();
		super.onResume();
	}

	public boolean unbindPlayer(Intent intent) {
		Log.d(this.getClass().getName(), "UNBIND");
		return true;
	}

	@Override
	public void onValue(String value) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Re-checks the menu whenever the window regains focus.
		if (hasFocus) {
			updateMenuVisibility();
		}
	}

	/**
	 * Shows the menu item only while the player is visible.
	 **/
	public void updateMenuVisibility() {
		// Does nothing while searchMenuItem is null.
		if (searchMenuItem != null) {

			PlaybackController playbackController = PlaybackController
					.getInstance();
			searchMenuItem.setVisible(playbackController.isPlayerVisible());
		}
	}

	/**
	 * Checking whether network is available or not
	 * 
	 **/
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

}
