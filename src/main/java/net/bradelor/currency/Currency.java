/*
 * Holds an upper-cased ISO code and a display name. Two currencies are equal when their codes
 * match, whatever their names are.
 */
package net.bradelor.currency;

public class Currency {

	private final String isoCode;
	private final String name;
	
	public Currency(String isoCode, String name) {				
		//need to uppercase isoCode
		this.isoCode = isoCode.toUpperCase();
		this.name = name;
	}
	
	public String getIso() {
		return this.isoCode;
	}
	
	public String getName() {
		return this.name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Currency) {
			return ((Currency) obj).isoCode.equals(isoCode);
		} else {
			// Any other object falls back to identity comparison, so it never equals a Currency.
			return super.equals(obj);
		}			
	}
	
	@Override
	public String toString(){			
		StringBuilder sb = new StringBuilder(isoCode);
		sb = sb.append(" ").append(name);
		return sb.toString();		
	}
}
