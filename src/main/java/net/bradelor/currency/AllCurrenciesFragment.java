/*
 * Shows every currency the converter knows in a sorted list with fast scrolling, and returns the
 * tapped one to the calling activity. A tap puts the ISO code under the CURRENCY_ISO key of the
 * result intent. It then pushes the currency to the front of the list that
 * CurrencyAct.loadFavorites returns, saves that list through saveFavorites and finishes the
 * activity. Picking a currency here therefore also changes the store that FavoritesFragment lists.
 */
package net.bradelor.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Vector;

import net.bradelor.R;

public class AllCurrenciesFragment extends android.support.v4.app.Fragment {
		
	private ListView listView;
	private CurrencyListAdapter adapter;
		
	private Vector recent;	
	
	/**
	 * With 10 entries the last one is dropped and the insert that follows brings the list back to
	 * 10; a list that is already longer loses only one entry per insert.
	 */
	private void trimRecent() {
		if (recent.size() >= 10) {
			recent.remove(recent.size() - 1);
		}
	}
	
	private void saveRecent() {		
		CurrencyAct.saveFavorites(getActivity(), recent);
	}
	
	private void addRecent(Currency cur) {
		insertRecent(cur);
	}
	
	/**
	 * Duplicates are found with Currency.equals, which compares ISO codes only, so a currency
	 * already in the list keeps its place and does not move to the front.
	 */
	private void insertRecent(Currency cur) {
		if (!recent.contains(cur)) {
			trimRecent();
			recent.insertElementAt(cur, 0);			
		}		
	}	
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
		View v = inflater.inflate(R.layout.curr_fragment_all, container, false);				
		
		CurrencyConverter cc = new CurrencyConverter2(getActivity());		
		cc.refresh();		
		
		// Loaded here, before any row click can reach selectCurrency, which writes to this list.
		recent = CurrencyAct.loadFavorites(getActivity());
		
		listView = (ListView) v.findViewById(R.id.list_all);
		
		listView.setFastScrollEnabled(true);
		adapter = new CurrencyListAdapter(getActivity());
		listView.setAdapter(adapter);
		// The adapter sorts its own copy, so row positions follow name order, not the converter's
		// order.
		adapter.setCurrencies(cc.getCurrencies());
		
		listView.setOnItemClickListener(new AllCurrenciesItemClickListener(this));
		
		return v;
	}
	
	//called from AllCurrenciesItemClickListener
	protected void selectCurrency(int position) {
		
		// position indexes the adapter's sorted copy, which is why the currency is read back from
		// the adapter.
		Intent returnIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("CURRENCY_ISO", ((Currency) adapter.getItem(position)).getIso());
		returnIntent.putExtras(bundle);			
		
		getActivity().setResult(Activity.RESULT_OK, returnIntent);
		
		addRecent( ((Currency) adapter.getItem(position)));
		// Saved before finish so that the choice is stored once the activity closes.
		saveRecent();		
		
		getActivity().finish();	
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
	}	
	
}
