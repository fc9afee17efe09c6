/*
 * Pairs a label with a drawable resource id for one row of the mode menu list.
 */
package net.bradelor.protractor;

public class ListItem {
    private String label;
    private int iconRes;

    public ListItem(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

}
