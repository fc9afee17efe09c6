/*
 * Handles a tap in the letter index. It reads the tapped cell's text and scrolls the list or grid,
 * depending on viewMode, to the first item whose name starts with that letter, ignoring case; then
 * it hides the index.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class LetterJumpListener implements AdapterView.OnItemClickListener
{
	final FileMain fileMain;

	LetterJumpListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		TextView myView = (TextView)view;
		
		String selectedLetter = ((String) myView.getText()).toLowerCase();
		
		// Jump to the first item whose name starts with the selected letter
		AdapterView source = fileMain.viewMode == ViewMode.ListView ? fileMain.fileList : fileMain.fileGrid;
		for(int i=0;i<source.getCount();i++)
		{
			if(selectedLetter.equals(((FileItem)source.getItemAtPosition(i)).name.substring(0, 1).toLowerCase()))
			{
				if (fileMain.viewMode == ViewMode.ListView) {
					// With a top offset of 0 the match sits flush at the top of the list; the grid
					// only takes a position.
					fileMain.fileList.setSelectionFromTop(i, 0);
				}
				else {
					fileMain.fileGrid.setSelection(i);
				}
				
				break;
			}
		}
		
		// The index is hidden even when no item matched.
		fileMain.searchResultGrid.setVisibility(View.GONE);
		fileMain.gridVisible = false;
	}
}
