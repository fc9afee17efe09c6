/*
 * Mutable public fields shared by reference among the model, the rates updater and the UI.
 * hasRates stays false until a download succeeds.
 */
package net.bradelor.currency;

public class ConverterState
{

	public String baseIso;
	public String baseName;
	public float markup;
	public ConversionDirection direction;
	public String baseAmount;
	public String quoteAmount;
	public String quoteIso;
	public String quoteName;
	public long lastUpdate;
	public boolean hasRates;

	public ConverterState()
	{
		hasRates = false;
	}
}
