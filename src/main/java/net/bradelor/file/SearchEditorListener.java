/*
 * Starts a search when the keyboard's search action fires; if searchInput is empty it shows an
 * "Enter Text" toast instead.
 */
package net.bradelor.file;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorListener implements TextView.OnEditorActionListener
{
	final FileMain fileMain;

	SearchEditorListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
		
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            if(fileMain.searchInput.getText().toString().length()>0)
            {
                fileMain.startSearch();
            }
            else
            {
            	Toast.makeText(fileMain.getApplicationContext(), "Enter Text", Toast.LENGTH_SHORT).show();
            }
            
            // Any search action counts as handled, including the empty case, so the keyboard runs
            // no default action for it; other actions return false.
            handled = true;
        }
        
        return handled;
	}
}
