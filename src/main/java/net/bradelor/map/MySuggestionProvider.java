/*
 * Builds search suggestions by geocoding the typed text. The query method takes the first
 * selection argument, and buildSuggestionCursor asks Geocoder for up to maxResults addresses,
 * adding one MatrixCursor row per address. The constructor sets up recent-query storage.
 */
package net.bradelor.map;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 検索のサジェスションのリスト項目を生成・管理するエンジン
 */
public class MySuggestionProvider extends SearchRecentSuggestionsProvider {

	/**
	 * Passed to Geocoder as the limit on returned addresses, so a cursor never has more than 10
	 * rows.
	 */
	private static int maxResults = 10;
	 
	 /**
	  * Row layout: the loop index as id, the first two address lines as text, and the intent data
	  * from MapsAct.toIntentData.
	  */
	 private static final String[] columns = new String[]{
	 "_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA};
	
	 public MySuggestionProvider() {
		 //①プロバイダ名
	 	setupSuggestions("net.bradelor.map.MySuggestionProvider",
		         //設定:SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES=1
				 SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
	 }
	 
	 /**
	 * 入力された文字列を元にした検索候補をリストにして返す
	 */
	 private Cursor buildSuggestionCursor(String query, String[] columns) { 
		 if(query == null) query = "";
		 query = query.toLowerCase();
		 Geocoder coder = new Geocoder(getContext());
		 MatrixCursor cursor = new MatrixCursor(MySuggestionProvider.columns);

		 // If the geocoder throws IOException, no rows are added and an empty cursor is returned.
		 try {
		   ArrayList<Address> adrs = (ArrayList<Address>) coder.getFromLocationName(query, maxResults);
		   for(int i=0; i<adrs.size(); i++) {
		     Address adr = adrs.get(i);
		     cursor.addRow(new String[]{String.valueOf(i), adr.getAddressLine(0), adr.getAddressLine(1), MapsAct.toIntentData(adr,true)});
		   }
		 	}catch (IOException e){ e.printStackTrace();}
		 return cursor;
	 }
	
	/**
	 * リストを作成するために呼び出されるオーバライド関数
	 */
	 @Override
	 public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
	 // Only args[0] is used, and the projection argument is ignored because rows always follow the
	 // fixed columns.
	 return buildSuggestionCursor(args[0], projection);
	 }
}
