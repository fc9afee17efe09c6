/*
 * Picks the side of a pair an amount is given in: ExchangeRate.convert multiplies for BASE and
 * divides for QUOTE.
 */
package net.bradelor.currency;

public enum CurrencySide {BASE, QUOTE};
