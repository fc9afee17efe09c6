/*
 * Names the direction of a conversion, base to quote or back, as passed to
 * CurrencyConverter.convertAmount.
 */
package net.bradelor.currency;

public enum ConversionDirection {BASE_TO_QUOTE, QUOTE_TO_BASE};
