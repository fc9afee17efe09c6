/*
 * Builds a new popup menu anchored at the main activity's menuButton on each click: it inflates
 * the menu, sets the sound item's check mark from the static soundEnabled flag and attaches a
 * MainMenuItemListener.
 */
package net.bradelor;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

class OverflowMenuListener implements View.OnClickListener {
    
    final BuddyMainActScroll activity;
    
    OverflowMenuListener(BuddyMainActScroll activ) {
        activity = activ;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(activity, activity.menuButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        // Must follow inflate, since the item only exists once the menu is inflated.
        popup.getMenu().findItem(R.id.main_menu_sound).setChecked(BuddyMainActScroll.soundEnabled);
        popup.setOnMenuItemClickListener(new MainMenuItemListener(this));
        popup.show();
    }

}
