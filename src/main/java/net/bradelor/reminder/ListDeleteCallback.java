/*
 * Called after a list and its items are deleted, so the host can refresh.
 */
package net.bradelor.reminder;

interface ListDeleteCallback {
    public void onListDeleted();
}
