/*
 * Callback from RadioChoiceDialog that receives the chosen code: the group base plus the one-based
 * row.
 */
package net.bradelor.dialog;

public interface OnChoiceListener {

    public void onChoose(int code);

}
