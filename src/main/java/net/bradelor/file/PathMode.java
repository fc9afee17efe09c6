/*
 * Two path modes, each keeping a private label and numeric code.
 */
package net.bradelor.file;

enum PathMode {
    ABSOLUTE("ABSOLUTE",0),
    RELATIVE("RELATIVE",1);

    private String label;
    private int code;

    private PathMode(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
