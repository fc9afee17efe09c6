/*
 * Callback from IconChoiceDialog that receives the zero-based position of the tapped row.
 */
package net.bradelor.dialog;

public interface OnIconChoiceListener {

    public void onChoose(int code);

}
