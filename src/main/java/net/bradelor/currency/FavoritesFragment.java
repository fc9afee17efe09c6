/*
 * Lists the stored favourite currencies, returns a tapped one to the calling activity and removes
 * one on a long press. The list comes from CurrencyAct.loadFavorites, the same store that
 * AllCurrenciesFragment adds to when a currency is picked there. A tap sets CURRENCY_ISO on the
 * result and finishes without touching the list. A long press removes the currency, saves the
 * list, reloads the adapter and shows a toast.
 */
package net.bradelor.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

import net.bradelor.R;

public class FavoritesFragment extends android.support.v4.app.Fragment {
	
	private ListView listView;
	private CurrencyListAdapter adapter;
	
	private Vector favorites;
	
	private void saveFavorites() {
		CurrencyAct.saveFavorites(getActivity(), favorites);
	}
	
	/**
	 * Removal matches by ISO code through Currency.equals, because the currency comes from the
	 * adapter's own copy, not from this vector.
	 */
	private void removeFavorite(Currency cur) {
		favorites.remove(cur);
		saveFavorites();
		//notify list view		
		adapter.setCurrencies(new Vector(favorites));		
		adapter.notifyDataSetChanged();
		
		Toast.makeText(getActivity(), "Currency removed from favorites", 
				Toast.LENGTH_SHORT).show();		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup conatainer,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.curr_fragment_fav, conatainer, false);		
		
		CurrencyConverter2 cc = new CurrencyConverter2(getActivity());
		cc.refresh();		
		
		listView = (ListView) view.findViewById(R.id.list_fav);
		listView.setFastScrollEnabled(true);
		
		favorites = CurrencyAct.loadFavorites(getActivity());		
		
		adapter = new CurrencyListAdapter(getActivity());		
		listView.setAdapter(adapter);
		adapter.setCurrencies(new Vector(favorites));
		
		listView.setOnItemClickListener(new FavoritesItemClickListener(this));
		listView.setOnItemLongClickListener(new FavoritesItemLongClickListener(this));
		
		return view;
	}
	
	//called from FavoritesItemClickListener
	protected void selectCurrency(int position) {				
		
		Intent returnIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("CURRENCY_ISO", ((Currency) adapter.getItem(position)).getIso());
		returnIntent.putExtras(bundle);						
		
		getActivity().setResult(Activity.RESULT_OK, returnIntent);					
		
		getActivity().finish();	
	}
	
	//called from FavoritesItemLongClickListener
	protected void removeFavoriteAt(int position) {			
		// position indexes the adapter's sorted copy, whose order can differ from favorites, so
		// the currency is looked up there.
		removeFavorite((Currency) adapter.getItem(position));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
	}
}
