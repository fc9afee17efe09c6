/*
 * Callback from ListChoiceDialog that receives the zero-based position of the tapped row.
 */
package net.bradelor.dialog;

public interface OnListChoiceListener {

    public void onChoose(int code);

}
