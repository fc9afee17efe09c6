/*
 * Lists saved timer presets and lets the user apply or delete one. All presets live in one
 * preference string, "JSONTOTAL", as JSON objects joined by commas without brackets, so each
 * reader wraps it in "[" and "]" before parsing. "currentDBCount" holds the count. Applying a
 * preset copies it into the cur* keys that Background reads when created, then closes this screen.
 */
package net.bradelor.timer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

import org.json.JSONArray;
import org.json.JSONException;

public class Load extends Activity {
	private int savedCount;
	private String savedJson;
	private ArrayList titles;
	private ArrayAdapter listAdapter;
	TextView listTitleView;
    private AdManager adController;

	public void Share(View view) {
	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
	    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
	    startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	/**
	 * Writes the count and the joined string in one commit so they are stored together.
	 */
	public void saveState(){
		SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
	    SharedPreferences.Editor edit = prefs.edit();
	    edit.putInt("currentDBCount", savedCount);
	    edit.putString("JSONTOTAL", savedJson);
	    edit.commit();
	}
	/**
	 * Rebuilds the joined string without entry i, e.g. entries A, B, C with i = 1 give "A,C". It
	 * then saves and drops the matching title, so the list and storage keep the same order. A
	 * parse failure leaves everything unchanged.
	 */
	public void deleteEntry(int i){
		String jsonTotal = "";
		String jsonString = "[" + savedJson + "]";
		try {
			JSONArray mainArray = new JSONArray(jsonString);
			for(int j=0; j<mainArray.length(); j++){
				Integer num = i;
				// equals compares the boxed values, so only index i is skipped.
				if(!num.equals(j)){
					// saved entries are kept as a comma-separated list
					if(!jsonTotal.isEmpty()){
						jsonTotal += ",";
					}
					jsonTotal += mainArray.getJSONObject(j).toString();
				}
			}
			this.savedJson = jsonTotal;
			savedCount--;
			saveState();
			titles.remove(i);
			listAdapter.notifyDataSetInvalidated();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Fills titles in stored order, so titles must already exist, and onCreate creates it just
	 * before calling this. An empty string skips parsing and leaves titles empty.
	 */
	public void loadState() {
	    SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
	    savedCount = prefs.getInt("currentDBCount", 0);
	    savedJson = prefs.getString("JSONTOTAL", "");
    	boolean isEmpty = savedJson.isEmpty();
    	try {
        if(!isEmpty){
			JSONArray mainArray = new JSONArray("[" + savedJson + "]");
				for(int i=0; i<mainArray.length(); i++){
					titles.add(mainArray.getJSONObject(i).getString("title"));
				}

			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}
	/**
	 * Each preset's "json" field is itself a JSON array held as text. Its first object stores
	 * prep, work, rest, rounds and cooldown as strings under pr, wo, re, ro and co. A
	 * JSONException aborts before the commit and keeps the screen open.
	 */
	public void applyEntry(int i) {
		try {
			JSONArray mainArray = new JSONArray("[" + savedJson + "]");
			JSONArray hello = new JSONArray(mainArray.getJSONObject(i).getString("json"));
			SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong("curprep",  Long.parseLong(hello.getJSONObject(0).getString("pr")));
			edit.putLong("curwork",  Long.parseLong(hello.getJSONObject(0).getString("wo")));
			edit.putLong("currest",  Long.parseLong(hello.getJSONObject(0).getString("re")));
			edit.putInt("curround",  Integer.parseInt(hello.getJSONObject(0).getString("ro")));
			edit.putLong("curcooldown",  Long.parseLong(hello.getJSONObject(0).getString("co")));
			edit.commit();
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_load);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titles = new ArrayList();
    	loadState();
        		
        listAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles);

        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");

        listTitleView = (TextView) findViewById(R.id.tvloadtimerlist);
        listTitleView.setTypeface(tf, Typeface.BOLD);

        adController = new AdManager(this);
        adController.attachToLinear(R.id.ad_timer_load, com.google.android.gms.ads.AdSize.BANNER);

        ListView listSavedTimer = (ListView) findViewById(R.id.list_load_timer);

        // With no presets, the adapter is never attached and the empty-state text is shown
        // instead.
        if (titles.size() >= 1) {
			listSavedTimer.setAdapter(listAdapter);
		} else {
			((TextView) findViewById(R.id.noTimeTv)).setVisibility(View.VISIBLE);
		}
        		
        listSavedTimer.setOnItemClickListener(
        		new LoadItemClickListener(this));
        listSavedTimer.setOnItemLongClickListener(new LoadItemLongClickListener(this));
        		
        

    }
    
    //back key event
    @Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and still passes the key on to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:        
                finish();
                break;
        }
        
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * The ad view follows the activity lifecycle and is destroyed, paused and resumed along with
	 * it.
	 */
	@Override
	protected void onDestroy() {
		adController.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adController.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adController.resume();
		super.onResume();
	}
}
