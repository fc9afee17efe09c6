/*
 * The two browsing layouts; FileListAdapter inflates a row layout for ListView and a grid cell
 * otherwise.
 */
package net.bradelor.file;

// Views
enum ViewMode {
    ListView("ListView",0),
    GridView("GridView",1);

    private String label;
    private int code;

    private ViewMode(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
