/*
 * Single click listener for FileMain's toolbar buttons and popups. It first hides popupMenu, then
 * switches on the view id and calls into FileMain, Clipboard and the preferences. Multi-select
 * actions read the checked positions through checkedItems. Copy and cut fill Clipboard for a later
 * multi paste, which runs on a PasteTask. View and sort changes are stored in FileMain.prefs and
 * then relisted.
 */
package net.bradelor.file;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

import java.io.File;
import java.util.Vector;

/**
 * Dispatches the clicks of FileMain's toolbars, bulk buttons and popups by view id.
 */
class ToolbarClickListener implements View.OnClickListener {
    final FileMain fileMain;

    ToolbarClickListener(FileMain fileMain) {
        this.fileMain = fileMain;
    }

    @Override
    public void onClick(View v) {
        FileMain m = fileMain;
        m.popupMenu.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.bthome:
                // With no rootDir, the home button does nothing.
                if (FileMain.rootDir != null) {
                    m.browseTo(FileMain.rootDir);
                }
                break;
            case R.id.imghome:
                m.finish();
                break;
            case R.id.btback:
                m.onBackPressed();
                break;
            case R.id.btuplevel:
                // At the file system root getParentFile is null, so up-level is ignored there.
                if (m.currentDir.getParentFile() != null) {
                    m.navigateUp();
                }
                break;
            case R.id.btsearch:
            case R.id.btsearchlib:
                m.onSearchRequested();
                break;
            case R.id.btsearched:
                // A search starts only when the input text is not empty.
                if (m.searchInput.getText().toString().length() > 0) {
                    m.startSearch();
                } else {
                    Toast.makeText(m, "Enter Text", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btallfav:
            case R.id.popupFavorites:
                m.startActivity(new Intent(m, Bookmark.class));
                break;
            case R.id.popupSettings:
                m.startActivity(new Intent(m, Preferences.class));
                break;
            case R.id.btpasteme:
                m.pasteItem(null, false);
                break;
            case R.id.btcancelme:
                // Clearing favoriteFile drops the single-paste source as the paste bar is hidden.
                Clipboard.favoriteFile = null;
                m.copyPasteButtons.setVisibility(View.GONE);
                break;
            case R.id.btmultit:
            case R.id.btmultitlib:
                // The selection is cleared whether select mode turns on or off, but the
                // multi-select buttons are hidden only when it turns off.
                FileMain.selectMode = !FileMain.selectMode;
                m.clearSelection();
                m.updateMultiSelectUi();
                if (!FileMain.selectMode) {
                    m.multiButtons.setVisibility(View.GONE);
                }
                m.updatePasteButtons();
                m.fileAdapter.notifyDataSetChanged();
                break;
            case R.id.mulbtcopy:
            case R.id.mulbtcut:
                Vector<FileItem> picked = checkedItems();
                if (picked.isEmpty()) {
                    Toast.makeText(m, "Nothing Selected", Toast.LENGTH_SHORT).show();
                    break;
                }
                // selectionChanged is true for cut and false for copy; cutting three checked items
                // gives the toast "3 cut."
                Clipboard.selectionChanged = v.getId() == R.id.mulbtcut;
                // The clipboard list is replaced, not added to, and favoriteFile points at the
                // first picked item.
                Clipboard.favorites.clear();
                Clipboard.favorites.addAll(picked);
                Clipboard.favoriteFile = new File(picked.get(0).path);
                Toast.makeText(m, picked.size() + (Clipboard.selectionChanged ? " cut." : " copied."), Toast.LENGTH_SHORT).show();
                break;
            case R.id.mulbtpaste:
                if (Clipboard.favorites.isEmpty()) {
                    Toast.makeText(m, "Nothing to Paste", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The task gets a copy of the clipboard list, so later changes to
                // Clipboard.favorites do not reach its loop; listPosition gets the item count.
                Vector<FileItem> items = new Vector<FileItem>(Clipboard.favorites);
                m.listPosition = items.size();
                m.progressDialog = new ProgressDialog(m);
                m.progressDialog.setMessage("Processing . . .");
                m.progressDialog.setCancelable(true);
                m.progressDialog.show();
                new PasteTask(m, items).start();
                break;
            case R.id.mulbtdel:
                if (m.getCheckedCount() < 1) {
                    Toast.makeText(m, "Nothing Selected", Toast.LENGTH_SHORT).show();
                } else {
                    m.showDeleteDialog();
                }
                break;
            case R.id.mulbtzip:
                if (m.getCheckedCount() < 1) {
                    Toast.makeText(m, "Nothing Selected", Toast.LENGTH_SHORT).show();
                } else {
                    m.showCompressDialog();
                }
                break;
            case R.id.mulbtDotsMenu:
                togglePopup(m.popupMenu);
                break;
            case R.id.popupRename:
            case R.id.popupProperties:
            case R.id.popupAddToFavorite:
                Vector<FileItem> one = checkedItems();
                // Rename, properties and add to favourites need exactly one checked item; zero, or
                // two or more, only toast.
                if (one.size() != 1) {
                    Toast.makeText(m, "Select one item", Toast.LENGTH_SHORT).show();
                    break;
                }
                FileItem item = one.get(0);
                if (v.getId() == R.id.popupRename) {
                    // Rename gets the item's index in fileItems along with its File.
                    m.showRenameDialog(new File(item.path), m.fileItems.indexOf(item));
                } else if (v.getId() == R.id.popupProperties) {
                    // Propme reads selectedItem, so it is set before the activity starts.
                    FileMain.selectedItem = item;
                    m.startActivity(new Intent(m, Propme.class));
                } else {
                    addFavorite(item);
                }
                break;
            case R.id.popupSelectAll:
                // Every position of the active list is checked, then the adapter redraws.
                for (int i = 0; i < m.activeListView.getCount(); i++) {
                    m.setItemChecked(i, true);
                }
                m.fileAdapter.notifyDataSetChanged();
                break;
            case R.id.popupUnselectAll:
                m.clearSelection();
                m.fileAdapter.notifyDataSetChanged();
                break;
            case R.id.dotsMenu:
                togglePopup(m.dotsMenuPopup);
                break;
            case R.id.dotsmenulib:
                togglePopup(m.dotsMenuPopupLib);
                break;
            case R.id.popupRefresh:
                m.dotsMenuPopup.setVisibility(View.GONE);
                // In library mode the library files are listed again instead of browsing
                // currentDir.
                if (m.libraryLaunch) {
                    m.showFileList(m.libraryFiles);
                } else {
                    m.browseTo(m.currentDir);
                }
                break;
            case R.id.btadd:
            case R.id.popupNewFolder:
                m.dotsMenuPopup.setVisibility(View.GONE);
                m.showNewFolderDialog();
                break;
            case R.id.popupSortBy:
            case R.id.popupSortByLib:
                m.dotsMenuPopup.setVisibility(View.GONE);
                m.dotsMenuPopupLib.setVisibility(View.GONE);
                new AlertDialog.Builder(m).setTitle("Sort By")
                    .setItems(m.getResources().getStringArray(R.array.file_sort_names), new SortOrderListener())
                    .show();
                break;
            case R.id.popupDisplayMode:
            case R.id.popupDisplayModeLib:
                m.dotsMenuPopup.setVisibility(View.GONE);
                m.dotsMenuPopupLib.setVisibility(View.GONE);
                // The view mode flips: from ListView the stored value is "1", and from any other
                // mode it is "0".
                int mode = m.viewMode == ViewMode.ListView ? 1 : 0;
                m.prefs.edit().putString("view_mode", String.valueOf(mode)).commit();
                // The context menu moves from the old list view to the one switchViewMode returns,
                // and listeners are set on the new view before the items are relisted.
                m.unregisterForContextMenu(m.activeListView);
                m.activeListView = m.switchViewMode(mode);
                m.setupListeners();
                m.registerForContextMenu(m.activeListView);
                relist();
                break;
            default:
                break;
        }
    }

    private void togglePopup(View popup) {
        // Visibility is read before both dots popups are hidden, so pressing the button of an open
        // dots popup closes it and pressing the other switches to it.
        boolean show = popup.getVisibility() != View.VISIBLE;
        fileMain.dotsMenuPopup.setVisibility(View.GONE);
        fileMain.dotsMenuPopupLib.setVisibility(View.GONE);
        if (show) {
            popup.setVisibility(View.VISIBLE);
            popup.requestFocus();
        }
    }

    /**
     * Walks fileItems by index and keeps the items whose position is checked, in list order; a
     * null check array gives an empty result.
     */
    private Vector<FileItem> checkedItems() {
        Vector<FileItem> picked = new Vector<FileItem>();
        SparseBooleanArray checked = fileMain.getCheckedPositions();
        for (int i = 0; i < fileMain.fileItems.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(fileMain.fileItems.get(i));
            }
        }
        return picked;
    }

    /**
     * Same rule as the context menu: folders only, at most ten, stored in "myFav".
     */
    private void addFavorite(FileItem item) {
        // Files and paths already in favoriteSet are refused; with ten favourites stored, size() >
        // 9 holds and the list counts as full.
        if (!item.directory || fileMain.favoriteSet.contains(item.path)) {
            Toast.makeText(fileMain, item.name + " not added", Toast.LENGTH_SHORT).show();
        } else if (fileMain.favoriteSet.size() > 9) {
            Toast.makeText(fileMain, "Favorites full", Toast.LENGTH_SHORT).show();
        } else {
            fileMain.favoriteSet.add(item.path);
            SharedPreferences favs = fileMain.getSharedPreferences("FESettings", FileMain.MODE_PRIVATE);
            // Each path is appended after a colon, so the first favourite on an empty value stores
            // ":/storage/Music" and the next adds ":/storage/DCIM".
            favs.edit().putString("myFav", favs.getString("myFav", "") + ":" + item.path).commit();
            fileMain.fileAdapter.notifyDataSetChanged();
            Toast.makeText(fileMain, item.name + " added to favorites", Toast.LENGTH_SHORT).show();
        }
    }

    // The loaded items are sorted again and shown in the current view.
    private void relist() {
        // resortOnly is set before showFileList runs, so the flag is in place for that call.
        FileMain.resortOnly = true;
        fileMain.showFileList(FileMain.selectedFiles);
    }

    private class SortOrderListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Sort choices are stored one-based: the first entry stores "1".
            fileMain.prefs.edit().putString("sort_order", String.valueOf(which + 1)).commit();
            relist();
        }
    }
}
