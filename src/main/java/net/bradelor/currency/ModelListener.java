/*
 * Callback the model fires after it changes the shared converter state.
 */
package net.bradelor.currency;

public interface ModelListener
{
    public abstract void onStateChanged();
}
