/*
 * Two list detail levels; list view shows the date and size rows only for DETAILED.
 */
package net.bradelor.file;

// Details Levels
enum DetailLevel {
    SIMPLE("SIMPLE",0),
    DETAILED("DETAILED",1);

    private String label;
    private int code;

    private DetailLevel(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
