/*
 * Checked exception signalling that an amount could not be converted between two currencies.
 */
package net.bradelor.currency;

public class ConversionException extends Exception
{

}
