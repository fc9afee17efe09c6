/*
 * Sends both horizontal swipes on the drive list to the tab at index 1 of Clipboard.tabHost, using
 * MenuActionBase's swipe detection; nothing happens while tabHost is null.
 */
package net.bradelor.file;

/**
 * Swipes on the dashboard's drive list switch to the favourites tab when the list is shown in the
 * dashboard's tabs.
 */
class ListTouchListener extends MenuActionBase {
    final StorList storList;

    ListTouchListener(StorList storList) {
        this.storList = storList;
    }

    @Override
    public void onSwipeLeft() {
        if (Clipboard.tabHost != null) {
            Clipboard.tabHost.setCurrentTab(1);
        }
    }

    @Override
    public void onSwipeRight() {
        onSwipeLeft();
    }
}
