/*
 * Runnable that ListUpdateHandler posts 250 ms after installing a new adapter; it clears the main
 * screen's searchRunning flag and tells the adapter to redraw.
 */
package net.bradelor.file;

class AdapterRefresher implements Runnable {
    final ListUpdateHandler handler;

    AdapterRefresher(ListUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.mMain.searchRunning=false;
        handler.mMain.fileAdapter.notifyDataSetChanged();
    }
}
