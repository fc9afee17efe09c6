/*
 * Declares the conversion service the screens use: the known currencies and their names, the
 * current base and quote pair with bid and ask rates, amount conversion that can throw
 * ConversionException, and refresh, save and load of its state.
 */
package net.bradelor.currency;

import java.util.Vector;

public interface CurrencyConverter {

	public float convertAmount(String baseCurrency, String quoteCurrency, ConversionDirection direction, float amount, float exchangeRate) 
	throws ConversionException;
	
	public String getCurrencyName(String iso);
	
	public Vector getCurrencies();
	
	public Currency getBaseCurrency();
	
	public Currency getQuoteCurrency();
	
	public float getBidRate();
	
	public float getAskRate();
	
	public void refresh();
	
	public void save();
	
	public void load();
	
	public ConversionFormatter createRate(String baseCurrency, String quoteCurrency,
			float lowExchangeRate, float highExchangeRate, float amount);	

	public long getLastUpdate();
	
}
