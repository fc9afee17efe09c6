/*
 * Feeds currency rows to a list view and supplies the letter index used for fast scrolling.
 * setCurrencies copies the given vector, sorts the copy by name and rebuilds the section tables
 * that the SectionIndexer methods read. Those tables stay null until the first setCurrencies call.
 * Rows are CurrencyView instances, reused when the list passes one back.
 */
package net.bradelor.currency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import net.bradelor.R;

public class CurrencyListAdapter extends BaseAdapter implements SectionIndexer{

	private Vector currencies = new Vector();	
	
	private Vector sectionStarts;
	private Vector itemSections;
	private Object[] sections;
	
	private Comparator comparator = new CurrencyNameComparator(this);	
	
	private Context context;
	
	public CurrencyListAdapter(Context context) { 
		this.context = context;
	}
	
	/**
	 * Walks the sorted list once. Each change of the upper-cased first letter opens a section and
	 * records its start index, and every item records the section it falls in. With Dollar, Dram
	 * and Euro, the sections are D and E, the starts are 0 and 2, and the item sections are 0, 0
	 * and 1. An empty name makes substring throw.
	 */
	private void rebuildSections() {
		String currentSection = "";		
		Vector sections = new Vector();
		itemSections = new Vector();
		sectionStarts = new Vector();		
		int section = 0;
		
		for(int i=0; i<currencies.size(); i++){			
			Currency curr = (Currency) currencies.get(i);
			String first = curr.getName().substring(0,1).toUpperCase();					
			
			// The index is recorded before the counter moves, so the first item of a new letter
			// gets the current count and a repeated letter gets the count before it.
			itemSections.add(new Integer(first.equalsIgnoreCase(currentSection) ? section - 1 : section));			
			
			if (!first.equalsIgnoreCase(currentSection)) {
				sections.add(first);
				sectionStarts.add(new Integer(i));
				section++;
				currentSection = first;
			}						
		}
		
		this.sections = sections.toArray();
	}
	
	/**
	 * Sorts by name with case-sensitive String.compareTo. rebuildSections relies on this order to
	 * keep each first letter together.
	 */
	public void sortCurrencies() {
		Collections.sort(currencies, comparator);
	}	
	
	public void setCurrencies(Vector currencies) {
		// Cloning means later changes to the caller's vector don't reach the rows until the next
		// call.
		this.currencies = (Vector) currencies.clone();		
		this.sortCurrencies();		
		rebuildSections();		
	}
	
	@Override
	public int getCount() {		
		return currencies.size();
	}

	@Override
	public Object getItem(int position) {		
		return currencies.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The id is just the row position, so it changes whenever the list is re-sorted.
		return position;
	}
	
	@Override
	public int getPositionForSection(int id) {
		Integer pos = (Integer) sectionStarts.get(id);
		return pos;
	}
	
	@Override
	public int getSectionForPosition(int pos) {		
		return (Integer) itemSections.get(pos);
	}
	
	@Override
	public Object[] getSections() {		
		return sections;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CurrencyView cv;
		
		// A recycled row keeps its old texts until both setters below overwrite them.
		if (convertView == null) {
			cv = new CurrencyView(context, R.layout.currency_view_layout);
		} else {
			cv = (CurrencyView) convertView;
		}
		
		cv.setName(((Currency) currencies.get(position)).getName());
		cv.setIso(((Currency) currencies.get(position)).getIso());
		
		return cv;
	}
}
