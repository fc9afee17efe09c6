package net.bradelor.unitconverter;

/**
 * An entry for a unit.
 */
public class UnitEntry
{
	/**
	 * Until set, value is 0 and name is null.
	 */
	public int value;
	public String name;
}
