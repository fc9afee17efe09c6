/*
 * Selects which of an ExchangeRate's two rates convert uses: LONG uses the long rate and SHORT
 * uses the short rate.
 */
package net.bradelor.currency;

public enum PositionType {LONG, SHORT};
