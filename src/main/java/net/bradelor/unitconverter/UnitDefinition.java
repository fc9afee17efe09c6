package net.bradelor.unitconverter;

/**
 * A unit with its name, symbol and conversion ratio.
 */
public class UnitDefinition
{
	/**
	 * All fields are public. Until set, the strings are null and ratio is 0.
	 */
	public String name;
	public double ratio;
	public String symbol;
}
