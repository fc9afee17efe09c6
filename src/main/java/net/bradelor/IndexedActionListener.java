/*
 * Icon-choice callback that maps the chosen index to an id from the array given at construction
 * and adds that shortcut on the main activity.
 */
package net.bradelor;

import net.bradelor.dialog.OnIconChoiceListener;

class IndexedActionListener implements OnIconChoiceListener {
    
    final BuddyMainActScroll activity;
    private final int[] itemIds;
    
    IndexedActionListener(BuddyMainActScroll act, int[] menuItemIds) {
        activity = act;
        itemIds = menuItemIds;
    }

    @Override
    public void onChoose(int selectedIndex) {
        // The index must be within itemIds, otherwise ArrayIndexOutOfBoundsException.
        activity.addShortcut(itemIds[selectedIndex]);
    }

}
